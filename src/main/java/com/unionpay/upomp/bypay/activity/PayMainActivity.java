/*
 * Runs the main payment screen, which shows the order held in PayGlobals and offers two ways to
 * pay: a card-number and phone form (pay mode 0) or a login form with optional saved-card buttons
 * (pay mode 1). onCreate registers the activity in PayGlobals. It then calls initViews, which
 * binds every view, parses saved cards from the "card" setting and applies a mode through
 * updatePayMode. After that, restoreUserType may apply a mode again from the "user" setting.
 * onClick validates input through Utils and then starts an asynchronous task or another activity.
 * The static accessors and setters take the instance explicitly and expose its inputs and
 * valid-code flags outside the class.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.SavedCardTask;
import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.other.LoginTask;
import com.unionpay.upomp.bypay.other.PayMainMenuItemClickListener;
import com.unionpay.upomp.bypay.other.PayMainFocusChangeListener;
import com.unionpay.upomp.bypay.other.CardNumberWatcher;
import com.unionpay.upomp.bypay.other.PayMainContextMenuListener;
import com.unionpay.upomp.bypay.other.CardCheckTask;
import com.unionpay.upomp.bypay.util.Utils;

/**
 * Implements View.OnClickListener itself, so the single onClick method handles every view that
 * initViews registers with setOnClickListener(this).
 */
public class PayMainActivity
        extends Activity implements View.OnClickListener {

    private TextView orderNameView;
    private TextView orderMoneyView;
    private TextView orderNumView;
    private TextView dateView;
    private TextView infoView;
    private EditText cardNumberInput;
    private EditText userTelInput;
    private EditText webValidCodeInput;
    private EditText loginNameInput;
    private EditText loginValidCodeInput;
    private Button getPassButton;
    private Button loginPswButton;
    private Button userNextButton;
    private Button loginNextButton;
    private Button escButton;
    private Button changePayButton;
    private Button orderInfoButton1;
    private Button orderInfoButton2;
    private Button userCard1Button;
    private Button userCard2Button;
    private Button userCard3Button;
    private Button unuserCardButton;
    private Button onUserButton;
    private RelativeLayout otherOrderInfoLayout;
    private RelativeLayout mainDialogLayout;
    private RelativeLayout userLayout;
    private RelativeLayout userTelLayout;
    private RelativeLayout userInputLayout;
    private RelativeLayout loginLayout;
    private RelativeLayout loginNameLayout;
    private RelativeLayout loginPswLayout;
    private RelativeLayout loginValidCodeLayout;
    private RelativeLayout userValidCodeLayout;
    private RelativeLayout userCardLayout;
    private ImageButton infoButton;
    private View headerView;
    /**
     * Static, so getLoginValidCodeImage and getLoginValidCodeProgress need no instance; every
     * initViews run overwrites these with the newest activity's views.
     */
    private static ImageView loginValidCodeImage;
    private static ProgressBar loginValidCodeProgress;
    /**
     * Static like the login pair above and reassigned by each initViews, so a later instance
     * replaces what getUserValidCodeImage and getUserValidCodeProgress return.
     */
    private static ImageView userValidCodeImage;
    private static ProgressBar userValidCodeProgress;
    /**
     * True while the extra order-info panel is open; orderInfoButton1 sets it and orderInfoButton2
     * clears it.
     */
    private boolean otherInfoShown = false;
    /**
     * When true, submitting the card form also requires webValidCodeInput to pass
     * Utils.checkValidCode; it is written only through setWebValidCodeRequired.
     */
    private boolean webValidCodeRequired = false;
    /**
     * Same gate for the login form and loginValidCodeInput; written only through
     * setLoginValidCodeRequired.
     */
    private boolean loginValidCodeRequired = false;
    /**
     * 0 selects the card-number and phone form and 1 the login form; changePayButton cycles it 0,
     * 1, 0, while updatePayMode itself never writes it.
     */
    private int payMode = 0;
    private int spareCounter = 0;
    /**
     * Stays -1 unless restoreUserType reads "true" (giving 0) or "false" (giving 1). A value of 0
     * turns on the saved-value hints in updatePayMode, and 1 lets the login form be submitted with
     * an empty name.
     */
    public int userType = -1;
    /**
     * Number of fields the "card" setting split into: 0, 3 for one saved card or 6 for two;
     * updatePayMode picks which card buttons to show from it.
     */
    private int cardSlots = 0;

    /**
     * Static accessor taking the activity explicitly; onClick reads the login password from this
     * button's text, not from an EditText.
     */
    public static Button getLoginPswButton(PayMainActivity payMainActivity) {
        return payMainActivity.loginPswButton;
    }

    public static EditText getCardNumberInput(PayMainActivity payMainActivity) {
        return payMainActivity.cardNumberInput;
    }

    public static ImageButton getInfoButton(PayMainActivity payMainActivity) {
        return payMainActivity.infoButton;
    }

    /**
     * No instance parameter because the backing field is static.
     */
    public static ImageView getUserValidCodeImage() {
        return userValidCodeImage;
    }


    public static ProgressBar getUserValidCodeProgress() {
        return userValidCodeProgress;
    }


    public static RelativeLayout getUserValidCodeLayout(PayMainActivity payMainActivity) {
        return payMainActivity.userValidCodeLayout;
    }

    /**
     * Static forwarder to the private tailOf below, taking the activity explicitly.
     */
    public static String tailOf(PayMainActivity payMainActivity, String string, int i) {
        return payMainActivity.tailOf(string, i);
    }

    /**
     * Returns the last i characters, e.g. tailOf("12345678", 4) gives "5678". An i of 0 gives "",
     * and an i that is negative or larger than the length makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String tailOf(String string, int i) {
        return string.substring(string.length() - i);
    }

    /**
     * Reads the "user" setting after initViews has already chosen a mode from saved cards, so a
     * recognised value overrides that choice and redraws the form a second time.
     */
    private void restoreUserType() {
        String user = Utils.getSetting(PayGlobals.settingsName, "user");
        // A null or empty setting, or any value other than "true" or "false", leaves userType at
        // -1 and keeps the mode initViews applied.
        if (user != null && !user.equals("")) {
            if (user.equals("true")) {
                userType = 0;
                payMode = 0;
                // userType is assigned before updatePayMode runs, so its userType == 0 hint branch
                // sees the new value.
                this.updatePayMode(payMode);
            } else if (user.equals("false")) {
                userType = 1;
                payMode = 1;
                this.updatePayMode(payMode);
            }
        }
    }

    /**
     * Shows the form for mode n and refreshes what depends on it. An n other than 0 or 1 matches
     * no case and only hides the two valid-code rows at the end. Every view it touches must
     * already be bound by initViews.
     */
    private void updatePayMode(int n) {
        switch (n) {
            case 0: {
                userLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                userCardLayout.setVisibility(View.GONE);
                // The image is hidden and the progress bar shown before both views are handed to
                // Utils.loadValidCodeImage, the same sequence onClick uses when the image is
                // tapped.
                userValidCodeImage.setVisibility(View.GONE);
                userValidCodeProgress.setVisibility(View.VISIBLE);
                Utils.loadValidCodeImage(userValidCodeImage, userValidCodeProgress);
                changePayButton.setText(
                        this.getResources().getString(
                                Utils.getResourceId(
                                        Utils.packageName,
                                        "string",
                                        "upomp_bypay_pay_btn_hint1")));
                // Reached only after restoreUserType found "true"; during the first call from
                // initViews userType is still -1, so the hints are left as the layout set them.
                if (userType == 0) {
                    if (PayGlobals.savedPan == null || PayGlobals.savedPan.equals("")) {
                        cardNumberInput.setHint(
                                this.getResources().getString(
                                        Utils.getResourceId(
                                                Utils.packageName,
                                                "string",
                                                "upomp_bypay_pan")));
                    } else {
                        // The saved card number becomes the hint in the form
                        // Utils.maskString(savedPan, 6, 4) returns, spaces removed. The field
                        // itself stays empty, and onClick falls back to savedPan when it is
                        // submitted empty.
                        cardNumberInput.setHint(
                                Utils.maskString(PayGlobals.savedPan, 6, 4).replace(" ", ""));
                    }
                    if (PayGlobals.savedTel == null || PayGlobals.savedTel.equals("")) {
                        userTelInput.setHint(
                                this.getResources().getString(
                                        Utils.getResourceId(
                                                Utils.packageName,
                                                "string",
                                                "upomp_bypay_tel")));
                    } else {
                        // Same for the phone hint, using Utils.maskString(savedTel, 3, 3) without
                        // removing spaces; onClick falls back to savedTel for an empty phone
                        // field.
                        userTelInput.setHint(
                                Utils.maskString(PayGlobals.savedTel, 3, 3));
                    }
                }
                // Shows the switch-to-login button only when saved cards exist; a cardSlots value
                // other than 0, 3 or 6 leaves its visibility unchanged.
                switch (cardSlots) {
                    case 0: {
                        onUserButton.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        onUserButton.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 6: {
                        onUserButton.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            }
            case 1: {
                userLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                userCardLayout.setVisibility(View.VISIBLE);
                // The four card buttons are looked up again with the same ids initViews used;
                // their click listeners were registered there and stay on the views.
                userCard1Button = (Button) findViewById(
                        Utils.getResourceId(
                                Utils.packageName,
                                "id",
                                "ib_user_card_1_pay_main"));
                userCard2Button = (Button) findViewById(
                        Utils.getResourceId(
                                Utils.packageName,
                                "id",
                                "ib_user_card_2_pay_main"));
                userCard3Button = (Button) findViewById(
                        Utils.getResourceId(
                                Utils.packageName,
                                "id",
                                "ib_user_card_3_pay_main"));
                unuserCardButton = (Button) findViewById(
                        Utils.getResourceId(
                                Utils.packageName,
                                "id",
                                "ib_unuser_card_pay_main"));
                switch (cardSlots) {
                    case 0: {
                        // Assigns the value it already holds. With no saved cards, the card
                        // buttons keep whatever visibility the layout gave them and only
                        // onUserButton is hidden.
                        this.cardSlots = 0;
                        onUserButton.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        // One saved card appears on the middle button alone; the two leading
                        // spaces are prepended to the label taken from userCards[0][0].
                        userCard1Button.setVisibility(View.GONE);
                        userCard2Button.setVisibility(View.VISIBLE);
                        userCard3Button.setVisibility(View.GONE);
                        unuserCardButton.setVisibility(View.VISIBLE);
                        userCard2Button.setText("  " + PayGlobals.userCards[0][0]);
                        break;
                    }
                    case 6: {
                        // Two saved cards use the first and third buttons, labelled from
                        // userCards[0][0] and userCards[1][0]; unuserCardButton, which returns to
                        // the card form, is shown whenever cards exist.
                        userCard1Button.setVisibility(View.VISIBLE);
                        userCard2Button.setVisibility(View.GONE);
                        userCard3Button.setVisibility(View.VISIBLE);
                        unuserCardButton.setVisibility(View.VISIBLE);
                        userCard1Button.setText("  " + PayGlobals.userCards[0][0]);
                        userCard3Button.setText("  " + PayGlobals.userCards[1][0]);
                        break;
                    }
                }
                break;
            }
        }
        // Both valid-code rows are hidden after every mode change, whatever n was, while the two
        // ...Required flags keep their values.
        userValidCodeLayout.setVisibility(View.GONE);
        loginValidCodeLayout.setVisibility(View.GONE);
    }

    /**
     * Static forwarder so code holding an instance can call the private setInputHighlight.
     */
    public static void setInputHighlight(PayMainActivity payMainActivity, int n) {
        payMainActivity.setInputHighlight(n);
    }

    /**
     * The only writer of webValidCodeRequired in this class; onClick reads it when the card form
     * is submitted.
     */
    public static void setWebValidCodeRequired(PayMainActivity payMainActivity, boolean bl) {
        payMainActivity.webValidCodeRequired = bl;
    }

    public static boolean isWebValidCodeRequired(PayMainActivity payMainActivity) {
        return payMainActivity.webValidCodeRequired;
    }

    public static Button getGetPassButton(PayMainActivity payMainActivity) {
        return payMainActivity.getPassButton;
    }

    public static EditText getWebValidCodeInput(PayMainActivity payMainActivity) {
        return payMainActivity.webValidCodeInput;
    }

    public static ImageView getLoginValidCodeImage() {
        return loginValidCodeImage;
    }

    public static ProgressBar getLoginValidCodeProgress() {
        return loginValidCodeProgress;
    }

    public static RelativeLayout getLoginValidCodeLayout(PayMainActivity payMainActivity) {
        return payMainActivity.loginValidCodeLayout;
    }

    /**
     * Binds every view by looking up its id by name through Utils.getResourceId. Along the way it
     * fills the order fields from PayGlobals and registers this activity as the click listener and
     * focusChangeListener as the focus listener. It finishes by loading saved cards and applying
     * the resulting pay mode. It must run after setContentView, since findViewById searches that
     * layout.
     */
    private void initViews() {
        mainDialogLayout = (RelativeLayout) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "main_dialog_pay_main"));
        orderNameView = (TextView) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "tv_ordername_content_pay_main"));
        // Order name, number and info are shown as stored in PayGlobals; amount and time go
        // through Utils.formatAmount and Utils.formatDate first.
        orderNameView.setText(PayGlobals.orderName);
        orderMoneyView = (TextView) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "tv_ordermoney_content_pay_main"));
        orderMoneyView.setText(Utils.formatAmount(PayGlobals.orderAmount));
        orderNumView = (TextView) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "tv_ordernum_content_pay_main"));
        orderNumView.setText(PayGlobals.orderNumber);
        dateView = (TextView) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "tv_date_content_pay_main"));
        dateView.setText(Utils.formatDate(PayGlobals.orderTime));
        infoView = (TextView) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "tv_info_content_pay_main"));
        infoView.setText(PayGlobals.orderInfo);
        otherOrderInfoLayout = (RelativeLayout) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "rl_orderinfo_other_pay_main"));
        // Extra order info starts collapsed: panel hidden, expand button shown, collapse button
        // hidden; onClick swaps these three together.
        otherOrderInfoLayout.setVisibility(View.GONE);
        orderInfoButton1 = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "btn_orderinfo1_pay_main"));
        orderInfoButton1.setOnClickListener(this);
        orderInfoButton2 = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "btn_orderinfo2_pay_main"));
        orderInfoButton2.setOnClickListener(this);
        orderInfoButton1.setVisibility(View.VISIBLE);
        orderInfoButton2.setVisibility(View.GONE);
        changePayButton = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "btn_change_pay_man"));
        changePayButton.setOnClickListener(this);
        userLayout = (RelativeLayout) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "rl_user_pay_main"));
        userTelLayout = (RelativeLayout) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "rl_user_tel_pay_main"));
        userTelInput = (EditText) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "et_user_tel_content_pay_main"));
        userTelInput.setFocusable(true);
        userTelInput.setFocusableInTouchMode(true);
        // focusChangeListener is already built here, because field initializers run in the
        // constructor, before onCreate calls initViews.
        userTelInput.setOnFocusChangeListener(focusChangeListener);
        cardNumberInput = (EditText) findViewById(Utils.getResourceId(Utils.packageName, "id", "et_user_input_content_content_pay_main"));
        cardNumberInput.setFocusable(true);
        cardNumberInput.setFocusableInTouchMode(true);
        cardNumberInput.setOnFocusChangeListener(focusChangeListener);
        // Besides the focus listener, the card field gets a CardNumberWatcher constructed with
        // this activity, so it can reach the activity's accessors while the number is typed.
        cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));
        infoButton = (ImageButton) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "ib_info_pay_main"));
        infoButton.setOnClickListener(this);
        infoButton.setFocusable(true);
        infoButton.setFocusableInTouchMode(true);
        infoButton.setOnFocusChangeListener(focusChangeListener);
        webValidCodeInput = (EditText) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "et_user_webvalidcode_content_pay_normal"));
        webValidCodeInput.setFocusable(true);
        webValidCodeInput.setFocusableInTouchMode(true);
        webValidCodeInput.setOnFocusChangeListener(focusChangeListener);
        // Writes the static field, so a second instance of this activity replaces the view every
        // static getter returns.
        userValidCodeImage = (ImageView) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "iv_user_webvalidcode_content_pay_normal"));
        userValidCodeImage.setOnClickListener(this);
        userValidCodeImage.setFocusable(true);
        userValidCodeImage.setFocusableInTouchMode(true);
        userValidCodeImage.setOnFocusChangeListener(focusChangeListener);
        userValidCodeProgress = (ProgressBar) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "p_user_webvalidcode_content_pay_normal"));
        userNextButton = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "btn_user_input_content_next_pay_man"));
        userNextButton.setOnClickListener(this);
        loginLayout = (RelativeLayout) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "rl_login_pay_main"));
        loginNameInput = (EditText) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "et_login_name_content_content_pay_main"));
        loginNameInput.setFocusable(true);
        loginNameInput.setFocusableInTouchMode(true);
        loginNameInput.setOnFocusChangeListener(focusChangeListener);
        loginPswButton = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "btn_login_psw_content_content_pay_main"));
        loginPswButton.setFocusable(true);
        loginPswButton.setFocusableInTouchMode(true);
        loginPswButton.setOnFocusChangeListener(focusChangeListener);
        loginPswButton.setOnClickListener(this);
        getPassButton = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "btn_getpass_pay_main"));
        getPassButton.setFocusable(true);
        getPassButton.setFocusableInTouchMode(true);
        getPassButton.setOnFocusChangeListener(focusChangeListener);
        getPassButton.setOnClickListener(this);
        loginValidCodeInput = (EditText) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "et_login_webvalidcode_content_pay_normal"));
        loginValidCodeInput.setFocusable(true);
        loginValidCodeInput.setFocusableInTouchMode(true);
        loginValidCodeInput.setOnFocusChangeListener(focusChangeListener);
        loginValidCodeImage = (ImageView) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "iv_login_webvalidcode_content_pay_normal"));
        loginValidCodeImage.setFocusable(true);
        loginValidCodeImage.setFocusableInTouchMode(true);
        loginValidCodeImage.setOnFocusChangeListener(focusChangeListener);
        loginValidCodeImage.setOnClickListener(this);
        loginValidCodeProgress = (ProgressBar) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "p_login_webvalidcode_content_pay_normal"));
        loginNextButton = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "btn_user_login_content_next_pay_man"));
        loginNextButton.setOnClickListener(this);
        escButton = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "btn_esc_pay_main"));
        escButton.setOnClickListener(this);
        userInputLayout = (RelativeLayout) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "rl_user_input_content_pay_main"));
        userValidCodeLayout = (RelativeLayout) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "rl_user_webvalidcode_pay_normal"));
        loginNameLayout = (RelativeLayout) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "rl_login_name_content_pay_main"));
        loginPswLayout = (RelativeLayout) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "rl_login_psw_content_pay_main"));
        loginValidCodeLayout = (RelativeLayout) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "rl_login_webvalidcode_pay_normal"));
        userCardLayout = (RelativeLayout) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "rl_user_card_pay_main"));
        // Card buttons are bound and given the click listener here; updatePayMode later rebinds
        // the same ids before setting their visibility and text.
        userCard1Button = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "ib_user_card_1_pay_main"));
        userCard1Button.setOnClickListener(this);
        userCard2Button = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "ib_user_card_2_pay_main"));
        userCard2Button.setOnClickListener(this);
        userCard3Button = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "ib_user_card_3_pay_main"));
        userCard3Button.setOnClickListener(this);
        unuserCardButton = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "ib_unuser_card_pay_main"));
        unuserCardButton.setOnClickListener(this);
        onUserButton = (Button) findViewById(
                Utils.getResourceId(
                        Utils.packageName,
                        "id",
                        "btn_onuser_pay_main"));
        onUserButton.setOnClickListener(this);
        // Both saved-card rows and the single otherUserCards row are reset to "" before the
        // setting is read, so rows not filled below never keep earlier contents of the shared
        // PayGlobals arrays.
        PayGlobals.userCards[0][0] = "";
        PayGlobals.userCards[0][1] = "";
        PayGlobals.userCards[0][2] = "";
        PayGlobals.userCards[1][0] = "";
        PayGlobals.userCards[1][1] = "";
        PayGlobals.userCards[1][2] = "";
        PayGlobals.otherUserCards[0][0] = "";
        PayGlobals.otherUserCards[0][1] = "";
        PayGlobals.otherUserCards[0][2] = "";
        // Saved cards are stored as "|"-separated groups of three values per card
        String card = Utils.getSetting(PayGlobals.settingsName, "card");
        if (card != null && !card.equals("")) {
            // Each card takes three consecutive fields. Example: "A|B|C|D|E|F" yields six fields,
            // filling userCards[0] with A, B, C and userCards[1] with D, E, F. Because split drops
            // trailing empty strings, a value made only of separators yields length 0.
            String[] cardStrings = card.split("\\|");
            // Lengths other than 0, 3 or 6 match no case, leaving payMode and cardSlots at 0 and
            // onUserButton as laid out.
            switch (cardStrings.length) {
                case 0: {
                    payMode = 0;
                    cardSlots = 0;
                    onUserButton.setVisibility(View.GONE);
                    break;
                }
                case 3: {
                    payMode = 1;
                    cardSlots = 3;
                    onUserButton.setVisibility(View.VISIBLE);
                    // Within a card, index 0 is the button label; indexes 1 and 2 go to
                    // CardCheckTask in the same argument positions that the card form fills with
                    // card number and phone.
                    PayGlobals.userCards[0][0] = cardStrings[0];
                    PayGlobals.userCards[0][1] = cardStrings[1];
                    PayGlobals.userCards[0][2] = cardStrings[2];
                    break;
                }
                case 6: {
                    payMode = 1;
                    cardSlots = 6;
                    onUserButton.setVisibility(View.VISIBLE);
                    PayGlobals.userCards[0][0] = cardStrings[0];
                    PayGlobals.userCards[0][1] = cardStrings[1];
                    PayGlobals.userCards[0][2] = cardStrings[2];
                    PayGlobals.userCards[1][0] = cardStrings[3];
                    PayGlobals.userCards[1][1] = cardStrings[4];
                    PayGlobals.userCards[1][2] = cardStrings[5];
                    break;
                }
            }
        } else {
            onUserButton.setVisibility(View.GONE);
        }
        // Applies mode 1 when at least one card was parsed, otherwise the initial 0;
        // restoreUserType may switch again right after.
        this.updatePayMode(payMode);
    }

    /**
     * Highlights at most one input row, chosen by n: 0 card input, 1 card-form valid code, 2 login
     * name, 3 login password, 4 login valid code, 5 phone. Every other row, and all six rows for
     * any other n such as -1, get the plain background. Example: n = 3 gives loginPswLayout the
     * _on drawable and the other five the plain one.
     */
    private void setInputHighlight(int n) {
        if (n == 0) {
            userInputLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg_on"));
        } else {
            userInputLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg"));
        }
        if (n == 1) {
            userValidCodeLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg_on"));
        } else {
            userValidCodeLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg"));
        }
        if (n == 2) {
            loginNameLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg_on"));
        } else {
            loginNameLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg"));
        }
        if (n == 3) {
            loginPswLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg_on"));
        } else {
            loginPswLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg"));
        }
        if (n == 4) {
            loginValidCodeLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg_on"));
        } else {
            loginValidCodeLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg"));
        }
        if (n == 5) {
            userTelLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg_on"));
        } else {
            userTelLayout.setBackgroundResource(
                    Utils.getResourceId(
                            Utils.packageName,
                            "drawable",
                            "upomp_bypay_input_bg"));
        }
    }

    /**
     * The only writer of loginValidCodeRequired in this class; the login branch of onClick reads
     * it.
     */
    public static void setLoginValidCodeRequired(PayMainActivity payMainActivity, boolean bl) {
        payMainActivity.loginValidCodeRequired = bl;
    }

    public static boolean isLoginValidCodeRequired(PayMainActivity payMainActivity) {
        return payMainActivity.loginValidCodeRequired;
    }

    public static EditText getLoginNameInput(PayMainActivity payMainActivity) {
        return payMainActivity.loginNameInput;
    }

    public static EditText getLoginValidCodeInput(PayMainActivity payMainActivity) {
        return payMainActivity.loginValidCodeInput;
    }

    public static EditText getUserTelInput(PayMainActivity payMainActivity) {
        return payMainActivity.userTelInput;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. This test stands outside the else-if chain below, so a
        // tap on orderInfoButton1 also runs through that chain, where no other branch matches the
        // same view.
        if (v == orderInfoButton1) {
            Utils.log("btnOtherInfo1");
            otherInfoShown = true;
            otherOrderInfoLayout.setVisibility(View.VISIBLE);
            orderInfoButton1.setVisibility(View.GONE);
            orderInfoButton2.setVisibility(View.VISIBLE);
        }
        if (v == orderInfoButton2) {
            Utils.log("btnOtherInfo2");
            otherInfoShown = false;
            otherOrderInfoLayout.setVisibility(View.GONE);
            orderInfoButton1.setVisibility(View.VISIBLE);
            orderInfoButton2.setVisibility(View.GONE);
        } else if (v == changePayButton) {
            Utils.log("btnChangePay");
            // Cycles 0 to 1 and 1 back to 0. Clearing savedPan and savedTel makes updatePayMode
            // show the default hints for userType 0 and removes the fallbacks the card form uses.
            ++payMode;
            if (payMode > 1) {
                payMode = 0;
            }
            PayGlobals.savedPan = "";
            PayGlobals.savedTel = "";
            this.updatePayMode(payMode);
        } else if (v == userNextButton) {
            Utils.log("btnUserNext");
            // Empty fields fall back to the saved card number and phone, so a form showing only
            // hints can still be submitted. Spaces are stripped from the card number after the
            // fallback but not from the phone.
            String cardNo = cardNumberInput.getText().toString();
            String tel = userTelInput.getText().toString();
            if (cardNo.equals("")) {
                cardNo = PayGlobals.savedPan;
            }
            // A failed card, phone or required valid-code check ends the handler here without
            // starting any task or screen.
            if (Utils.checkPan(cardNo = cardNo.replace(" ", ""))) {
                if (tel.equals("")) {
                    tel = PayGlobals.savedTel;
                }
                if (Utils.checkTel(tel)) {
                    String validCode = webValidCodeInput.getText().toString();
                    if (webValidCodeRequired) {
                        if (!Utils.checkValidCode(validCode)) {
                            return;
                        }
                    }
                    // If both values equal the saved ones, CardCheckTask is skipped. With
                    // cardCheckRequired false the flow goes straight to the credit or debit
                    // screen; otherwise a loading indicator is shown and SavedCardTask runs with
                    // only the phone.
                    if (cardNo.equals(PayGlobals.savedPan) && tel.equals(PayGlobals.savedTel)) {
                        if (!PayGlobals.cardCheckRequired) {
                            // The card type literal selects PayUserCreditActivity and any other
                            // value selects PayUserDebitActivity; cardType must be non-null here,
                            // since equals is called on it.
                            if (PayGlobals.cardType.equals("信用卡")) {
                                Intent intent = new Intent(PayGlobals.currentContext, PayUserCreditActivity.class);
                                // Starts and finishes through PayGlobals.currentActivity, which
                                // onCreate set to this instance, so this screen closes behind the
                                // next one.
                                PayGlobals.currentActivity.startActivity(intent);
                                PayGlobals.currentActivity.finish();
                            } else {
                                Intent intent = new Intent(PayGlobals.currentContext, PayUserDebitActivity.class);
                                PayGlobals.currentActivity.startActivity(intent);
                                PayGlobals.currentActivity.finish();
                            }
                        } else {
                            Utils.showLoading();
                            new SavedCardTask(this, tel).execute(new Integer[0]);
                        }
                    } else {
                        // A new card or phone goes to CardCheckTask with the stripped number, the
                        // phone and the code text, which is passed even when webValidCodeRequired
                        // is false.
                        new CardCheckTask(this, cardNo, tel, validCode).execute(new Integer[0]);
                    }
                }
            }
        } else if (v == userValidCodeImage) {
            // Tapping the image loads a new code: the image is hidden and progress shown while
            // Utils.loadValidCodeImage works on both views.
            userValidCodeImage.setVisibility(View.GONE);
            userValidCodeProgress.setVisibility(View.VISIBLE);
            Utils.loadValidCodeImage(userValidCodeImage, userValidCodeProgress);
        } else if (v == loginPswButton) {
            // Opens a password keyboard from Utils bound to the password button, which is looked
            // up again by its id through currentActivity; the login branch below reads the result
            // from that button's text.
            Utils.showPasswordKeyboard(
                    PayGlobals.currentContext,
                    PayGlobals.currentActivity.findViewById(
                            Utils.getResourceId(
                                    Utils.packageName,
                                    "id",
                                    "btn_login_psw_content_content_pay_main")),
                    Utils.getResourceId(
                            Utils.packageName,
                            "id",
                            "btn_login_psw_content_content_pay_main"),
                    12,
                    true,
                    null,
                    null,
                    this.getResources().getString(
                            Utils.getResourceId(
                                    Utils.packageName,
                                    "string",
                                    "upomp_bypay_utils_cardpsw_hint")));
        } else if (v == loginValidCodeImage) {
            loginValidCodeImage.setVisibility(View.GONE);
            loginValidCodeProgress.setVisibility(View.VISIBLE);
            Utils.loadValidCodeImage(loginValidCodeImage, loginValidCodeProgress);
        } else if (v == loginNextButton) {
            Utils.log("btnOnUserNext");
            String loginName = loginNameInput.getText().toString();
            // && binds tighter than ||, so a name passes if it is empty while userType is 1, or if
            // Utils.checkLoginName accepts it. Example: userType 1 with "" proceeds; userType 0
            // with "" proceeds only if checkLoginName accepts "".
            if (userType == 1 && loginName.equals("") || Utils.checkLoginName(loginName)) {
                String psw = loginPswButton.getText().toString();
                if (Utils.checkPassword(psw)) {
                    if (loginValidCodeRequired) {
                        String validCode = loginValidCodeInput.getText().toString();
                        if (!Utils.checkValidCode(validCode)) {
                            return;
                        }
                    }
                    // LoginTask receives only the activity; the checked name, password and code
                    // are not passed and remain readable through the static accessors such as
                    // getLoginNameInput.
                    new LoginTask(this).execute(new Integer[0]);
                }
            }
        } else if (v == escButton) {
            Utils.exitPay();
        } else if (v == infoButton) {
            // supportFrom is set to "1" before SupportActivity starts, and this screen stays open
            // underneath, unlike the getPassButton branch, which finishes it.
            PayGlobals.supportFrom = "1";
            Intent intent = new Intent(PayGlobals.currentContext, SupportActivity.class);
            PayGlobals.currentActivity.startActivity(intent);
        } else if (v == getPassButton) {
            Intent intent = new Intent(PayGlobals.currentContext, GetpassActivity.class);
            PayGlobals.currentActivity.startActivity(intent);
            PayGlobals.currentActivity.finish();
        } else if (v == userCard1Button) {
            // Saved-card buttons bypass the form: CardCheckTask gets fields 1 and 2 of the stored
            // card and an empty valid code. Buttons 1 and 2 both map to the first card, since
            // button 2 is used alone for one card and button 1 leads when there are two.
            new CardCheckTask(this, PayGlobals.userCards[0][1], PayGlobals.userCards[0][2], "").execute(new Integer[0]);
        } else if (v == userCard2Button) {
            new CardCheckTask(this, PayGlobals.userCards[0][1], PayGlobals.userCards[0][2], "").execute(new Integer[0]);
        } else if (v == userCard3Button) {
            new CardCheckTask(this, PayGlobals.userCards[1][1], PayGlobals.userCards[1][2], "").execute(new Integer[0]);
        } else if (v == unuserCardButton) {
            // These two buttons switch the form without writing payMode, so the next
            // changePayButton tap cycles from the stored payMode, not from the form on screen.
            this.updatePayMode(0);
        } else if (v == onUserButton) {
            this.updatePayMode(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(
                Utils.getResourceId(
                        Utils.packageName,
                        "layout",
                        "upomp_bypay_pay_main"));
        PayGlobals.currentContext = this;
        PayGlobals.currentActivity = this;
        PayGlobals.paySubmitted = false;
        this.initViews();
        this.restoreUserType();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            Utils.exitPay();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayGlobals.isPaused = false;
        // A new header view is added on every resume. The previous one is removed first, so only
        // one header is shown.
        if (headerView != null) {
            mainDialogLayout.removeView(headerView);
        }
        headerView = Utils.createHeaderView(this);
        mainDialogLayout.addView(headerView);
    }

    /**
     * These listeners are built during construction, before onCreate, so focusChangeListener
     * exists when initViews registers it; each is constructed with this activity.
     */
    View.OnCreateContextMenuListener contextMenuListener = new PayMainContextMenuListener(this);
    private View.OnFocusChangeListener focusChangeListener = new PayMainFocusChangeListener(this);
    /**
     * Public and final, so code outside the class can reach this one listener instance per
     * activity.
     */
    public final MenuItem.OnMenuItemClickListener menuItemClickListener = new PayMainMenuItemClickListener(this);

}
