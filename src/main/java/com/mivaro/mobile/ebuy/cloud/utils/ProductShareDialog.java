/*
 * Builds and shows a full-width share dialog at the bottom of the screen, for a product or for a
 * text, with up to eight buttons in two rows. show stores the product, bitmap, content and type,
 * inflates the layout, and then picks one of four setup methods based on the dialog type and the
 * user type check. Each setup method binds the buttons, gives them backgrounds from
 * backgroundResIds, hides the unused ones and sizes the rows. onClick repeats the same branching
 * to map the clicked button id to a ShareUtils call, then dismisses the dialog. All state lives in
 * instance fields, so show must run before any click is handled.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.model.Product;

public class ProductShareDialog implements View.OnClickListener {
    /**
     * Background resource id cache.
     */
    private int[] backgroundResIds = {2130837950, 2130837956, 2130837950, 2130837954, 2130837953, 2130837951, 2130837952, 2130838972};

    /**
     * Inflated root of the dialog. Every findViewById in the setup methods searches it, so it must
     * be set in show before any setup method runs.
     */
    private LinearLayout contentView;

    private Dialog dialog = null;
    /**
     * Display width in pixels, read in show. adjustRowHeights makes each button row a quarter of
     * it.
     */
    private int screenWidth;
    /**
     * Passed to shareToSinaWeibo and shareToTencentWeibo in the type 65537 branches; the other
     * types do not use it.
     */
    private Bitmap bitmap;
    /**
     * The button fields are rebound from contentView by bindButtons at the start of every setup
     * method.
     */
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private Button fourthButton;
    private Button fifthButton;
    private Button sixthButton;
    private Button seventhButton;
    private Button eighthButton;
    /**
     * Product handed to ShareUtils for types 65537 and 65539.
     */
    private Product product;
    /**
     * Text shared by the branch for any type other than 65537 and 65539.
     */
    private String content;
    /**
     * Set in show and read again in onClick. Both must branch on the same values so that a button
     * id means the same action it was set up for.
     */
    private int dialogType;
    /**
     * Looked up and resized by adjustRowHeights.
     */
    private LinearLayout topRow;
    private LinearLayout bottomRow;
    /**
     * Context from the most recent show call, passed to every ShareUtils call in onClick.
     */
    Context context;

    /**
     * Whether the current user's type is "1".
     *
     * @return the boolean
     */
    public static boolean isLoggedIn() {
        // UserSessionManager is queried on each call. show and onClick each call this, so their
        // layouts agree only while the user type stays the same.
        return "1".equals(UserSessionManager.getInstance().getProfileUserType());
    }

    /**
     * Layout for type 65537 when the user type is not "1": six buttons with background indexes 0,
     * 1, 2, 5, 6 and 7, with the seventh and eighth hidden and the text row left as inflated. An
     * index goes with the same action in every layout; for example, index 7 always leads to
     * sendSmsMessage.
     */
    private void setupFullButtons() {
        bindButtons();

        getFirstButton().setBackgroundResource(getBackgroundResIds()[0]);
        getFirstButton().setOnClickListener(this);

        getSecondButton().setBackgroundResource(getBackgroundResIds()[1]);
        getSecondButton().setOnClickListener(this);

        getThirdButton().setBackgroundResource(getBackgroundResIds()[2]);
        getThirdButton().setOnClickListener(this);

        getFourthButton().setBackgroundResource(getBackgroundResIds()[5]);
        getFourthButton().setOnClickListener(this);

        getFifthButton().setBackgroundResource(getBackgroundResIds()[6]);
        getFifthButton().setOnClickListener(this);

        getSixthButton().setBackgroundResource(getBackgroundResIds()[7]);
        getSixthButton().setOnClickListener(this);

        getSeventhButton().setVisibility(View.GONE);

        getEighthButton().setVisibility(View.GONE);

        adjustRowHeights();
    }

    /**
     * Layout for type 65537 when the user type is "1": four buttons with indexes 2, 5, 6 and 7.
     * The first button gets the background the full layout gives its third, matching the
     * shareToWeibo call with an empty flag in onClick.
     */
    private void setupLoginButtons() {
        bindButtons();

        getFirstButton().setBackgroundResource(getBackgroundResIds()[2]);
        getFirstButton().setOnClickListener(this);

        getSecondButton().setBackgroundResource(getBackgroundResIds()[5]);
        getSecondButton().setOnClickListener(this);

        getThirdButton().setBackgroundResource(getBackgroundResIds()[6]);
        getThirdButton().setOnClickListener(this);

        getFourthButton().setBackgroundResource(getBackgroundResIds()[7]);
        getFourthButton().setOnClickListener(this);

        getFifthButton().setVisibility(View.GONE);

        getSixthButton().setVisibility(View.GONE);

        getSeventhButton().setVisibility(View.GONE);

        getEighthButton().setVisibility(View.GONE);

        adjustRowHeights();

        // The text row is hidden only by this layout and the compact one. The other two setup
        // methods leave it as inflated.
        getContentView().findViewById(R.id.pd_dialog_text_row).setVisibility(View.GONE);
    }

    /**
     * Layout for any type other than 65537 and 65539: three buttons with indexes 5, 6 and 7.
     * onClick maps them to the two content-text shares and an SMS.
     */
    private void setupLimitedButtons() {
        bindButtons();

        getFirstButton().setBackgroundResource(getBackgroundResIds()[5]);
        getFirstButton().setOnClickListener(this);

        getSecondButton().setBackgroundResource(getBackgroundResIds()[6]);
        getSecondButton().setOnClickListener(this);

        getThirdButton().setBackgroundResource(getBackgroundResIds()[7]);
        getThirdButton().setOnClickListener(this);

        getFourthButton().setVisibility(View.GONE);

        getFifthButton().setVisibility(View.GONE);

        getSixthButton().setVisibility(View.GONE);

        getSeventhButton().setVisibility(View.GONE);

        getEighthButton().setVisibility(View.GONE);

        adjustRowHeights();
    }

    /**
     * Layout for type 65539: indexes 0, 1 and 2, the first three of the full layout. onClick maps
     * them to the same three product actions.
     */
    private void setupCompactButtons() {
        bindButtons();

        getFirstButton().setBackgroundResource(getBackgroundResIds()[0]);
        getFirstButton().setOnClickListener(this);

        getSecondButton().setBackgroundResource(getBackgroundResIds()[1]);
        getSecondButton().setOnClickListener(this);

        getThirdButton().setBackgroundResource(getBackgroundResIds()[2]);
        getThirdButton().setOnClickListener(this);

        getFourthButton().setVisibility(View.GONE);

        getFifthButton().setVisibility(View.GONE);

        getSixthButton().setVisibility(View.GONE);

        getSeventhButton().setVisibility(View.GONE);

        getEighthButton().setVisibility(View.GONE);

        adjustRowHeights();

        getContentView().findViewById(R.id.pd_dialog_text_row).setVisibility(View.GONE);
    }

    /**
     * Looks up all eight buttons in contentView, so it must run after setContentView in show.
     */
    private void bindButtons() {
        setFirstButton((Button) getContentView().findViewById(R.id.pd_dialog_button_first));
        setSecondButton((Button) getContentView().findViewById(R.id.pd_dialog_button_second));
        setThirdButton((Button) getContentView().findViewById(R.id.pd_dialog_button_third));
        setFourthButton((Button) getContentView().findViewById(R.id.pd_dialog_button_fourth));
        setFifthButton((Button) getContentView().findViewById(R.id.pd_dialog_button_fifth));
        setSixthButton((Button) getContentView().findViewById(R.id.pd_dialog_button_sixth));
        setSeventhButton((Button) getContentView().findViewById(R.id.pd_dialog_button_seventh));
        setEighthButton((Button) getContentView().findViewById(R.id.pd_dialog_button_eighth));
    }

    /**
     * Gives both rows a height of screenWidth / 4 using integer division, so a 1080-pixel display
     * gives 270-pixel rows. It runs after setScreenWidth in show; otherwise the height would be 0.
     */
    private void adjustRowHeights() {
        setTopRow((LinearLayout) getContentView().findViewById(R.id.pd_dialog_button_row_first));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getTopRow().getLayoutParams();
        params.height = getScreenWidth() / 4;
        getTopRow().setLayoutParams(params);

        setBottomRow((LinearLayout) getContentView().findViewById(R.id.pd_dialog_button_row_second));
        params = (LinearLayout.LayoutParams) getBottomRow().getLayoutParams();
        params.height = getScreenWidth() / 4;
        getBottomRow().setLayoutParams(params);

    }


    /**
     * Returns the dialog after showing it. Fields are overwritten on every call, so a second show
     * on the same instance replaces the state that onClick reads.
     */
    public Dialog show(Context context, Product product, Bitmap bitmap, String content, int dialogType) {
        this.context = context;
        setProduct(product);
        setContent(content);
        this.dialogType = dialogType;
        setBitmap(bitmap);


        setDialog(new Dialog(context, 2131427535));
        // 窗口位于底部，宽度铺满屏幕
        setContentView((LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(2130903491, null));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getDialog().onWindowAttributesChanged(lp);
        // Touching outside the dialog cancels it without going through onClick.
        getDialog().setCanceledOnTouchOutside(true);

        // The content view is attached before the buttons are configured; the setup methods only
        // change views inside it.
        getDialog().setContentView(getContentView());
        // The width is taken in pixels from the default display. It must be set before the setup
        // methods call adjustRowHeights.
        setScreenWidth(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());

        // Type 65537 chooses between two layouts by user type, and 65539 gets the compact layout.
        // Any other value, including 0, gets the limited layout.
        if (dialogType == 65537) {
            if (this.isLoggedIn()) {
                setupLoginButtons();

            } else {
                setupFullButtons();

            }
        } else if (dialogType == 65539) {
            setupCompactButtons();

        } else {

            setupLimitedButtons();

        }

        getDialog().show();

        return getDialog();
    }

    /**
     * Sets screen width.
     *
     * @param screenWidth the screen width
     */
    void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Sets dialog.
     *
     * @param dialog the dialog
     */
    void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Sets bitmap.
     *
     * @param bitmap the bitmap
     */
    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Sets first button.
     *
     * @param firstButton the first button
     */
    void setFirstButton(Button firstButton) {
        this.firstButton = firstButton;
    }

    /**
     * Sets content view.
     *
     * @param contentView the content view
     */
    void setContentView(LinearLayout contentView) {
        this.contentView = contentView;
    }

    /**
     * Sets product.
     *
     * @param product the product
     */
    void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    void setContent(String content) {
        this.content = content;
    }

    /**
     * Get dialog dialog.
     *
     * @return the dialog
     */
    Dialog getDialog() {
        return dialog;
    }

    /**
     * Sets second button.
     *
     * @param secondButton the second button
     */
    void setSecondButton(Button secondButton) {
        this.secondButton = secondButton;
    }

    /**
     * Sets top row.
     *
     * @param topRow the top row
     */
    void setTopRow(LinearLayout topRow) {
        this.topRow = topRow;
    }

    /**
     * Get content view linear layout.
     *
     * @return the linear layout
     */
    LinearLayout getContentView() {
        return contentView;
    }

    /**
     * Sets third button.
     *
     * @param thirdButton the third button
     */
    void setThirdButton(Button thirdButton) {
        this.thirdButton = thirdButton;
    }

    /**
     * Sets bottom row.
     *
     * @param bottomRow the bottom row
     */
    void setBottomRow(LinearLayout bottomRow) {
        this.bottomRow = bottomRow;
    }

    /**
     * Get top row linear layout.
     *
     * @return the linear layout
     */
    LinearLayout getTopRow() {
        return topRow;
    }

    /**
     * Sets fourth button.
     *
     * @param fourthButton the fourth button
     */
    void setFourthButton(Button fourthButton) {
        this.fourthButton = fourthButton;
    }

    /**
     * Get bottom row linear layout.
     *
     * @return the linear layout
     */
    LinearLayout getBottomRow() {
        return bottomRow;
    }

    /**
     * Sets fifth button.
     *
     * @param fifthButton the fifth button
     */
    void setFifthButton(Button fifthButton) {
        this.fifthButton = fifthButton;
    }

    /**
     * Get screen width int.
     *
     * @return the int
     */
    int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Sets sixth button.
     *
     * @param sixthButton the sixth button
     */
    void setSixthButton(Button sixthButton) {
        this.sixthButton = sixthButton;
    }

    /**
     * Get product product.
     *
     * @return the product
     */
    Product getProduct() {
        return product;
    }

    /**
     * Sets seventh button.
     *
     * @param seventhButton the seventh button
     */
    void setSeventhButton(Button seventhButton) {
        this.seventhButton = seventhButton;
    }

    /**
     * Get bitmap bitmap.
     *
     * @return the bitmap
     */
    Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Sets eighth button.
     *
     * @param eighthButton the eighth button
     */
    void setEighthButton(Button eighthButton) {
        this.eighthButton = eighthButton;
    }

    /**
     * Get content string.
     *
     * @return the string
     */
    String getContent() {
        return content;
    }

    /**
     * Get first button button.
     *
     * @return the button
     */
    Button getFirstButton() {
        return firstButton;
    }

    /**
     * Get second button button.
     *
     * @return the button
     */
    Button getSecondButton() {
        return secondButton;
    }

    /**
     * Get third button button.
     *
     * @return the button
     */
    Button getThirdButton() {
        return thirdButton;
    }

    /**
     * Get fourth button button.
     *
     * @return the button
     */
    Button getFourthButton() {
        return fourthButton;
    }

    /**
     * Get fifth button button.
     *
     * @return the button
     */
    Button getFifthButton() {
        return fifthButton;
    }

    /**
     * Get sixth button button.
     *
     * @return the button
     */
    Button getSixthButton() {
        return sixthButton;
    }

    /**
     * Buttons are wired to this listener only inside the setup methods, so clicks can only arrive
     * after show.
     */
    @Override
    public void onClick(View v) {
        // The button id mapping must follow the setup method chosen in show for the same type.
        if (dialogType == 65537) {
            // Type 65537 with user type "1": the four visible buttons map, in order, to
            // shareToWeibo with an empty flag, the two bitmap shares, and SMS. The last three use
            // buildShareText for the product.
            if (isLoggedIn()) {
                switch (v.getId()) {
                    case R.id.pd_dialog_button_first:
                        ShareUtils.shareToWeibo(context, getProduct(), "");
                        break;
                    case R.id.pd_dialog_button_second:
                        ShareUtils.shareToSinaWeibo(context, ShareUtils.buildShareText(getProduct()), getBitmap());
                        break;
                    case R.id.pd_dialog_button_third:
                        ShareUtils.shareToTencentWeibo(context, ShareUtils.buildShareText(getProduct()), getBitmap());
                        break;
                    case R.id.pd_dialog_button_fourth:
                        ShareUtils.sendSmsMessage(context, ShareUtils.buildShareText(getProduct()));
                        break;
                }
            } else {
                // Six-button layout: the same four actions as the login layout, preceded by
                // shareToWeibo with flag "1" and shareToYunXinFriends.
                switch (v.getId()) {
                    case R.id.pd_dialog_button_first:
                        ShareUtils.shareToWeibo(context, getProduct(), "1");
                        break;
                    case R.id.pd_dialog_button_second:
                        ShareUtils.shareToYunXinFriends(context, getProduct());
                        break;
                    case R.id.pd_dialog_button_third:
                        ShareUtils.shareToWeibo(context, getProduct(), "");
                        break;
                    case R.id.pd_dialog_button_fourth:
                        ShareUtils.shareToSinaWeibo(context, ShareUtils.buildShareText(getProduct()), getBitmap());
                        break;
                    case R.id.pd_dialog_button_fifth:
                        ShareUtils.shareToTencentWeibo(context, ShareUtils.buildShareText(getProduct()), getBitmap());
                        break;
                    case R.id.pd_dialog_button_sixth:
                        ShareUtils.sendSmsMessage(context, ShareUtils.buildShareText(getProduct()));
                        break;
                    case R.id.pd_dialog_button_eighth:
                        ShareUtils.sendSmsMessage(context, ShareUtils.buildShareText(getProduct()));
                        break;
                }
            }
        } else if (dialogType == 65539) {
            // Compact layout: the three product actions that use neither a bitmap nor share text.
            switch (v.getId()) {

                case R.id.pd_dialog_button_first:
                    ShareUtils.shareToWeibo(context, getProduct(), "1");
                    break;
                case R.id.pd_dialog_button_second:
                    ShareUtils.shareToYunXinFriends(context, getProduct());
                    break;
                case R.id.pd_dialog_button_third:
                    ShareUtils.shareToWeibo(context, getProduct(), "");
                    break;
            }
        } else {
            // Every other type shares the plain content string and never the product.
            switch (v.getId()) {
                case R.id.pd_dialog_button_first:

                    ShareUtils.shareTextToSinaWeibo(context, getContent());
                    break;
                case R.id.pd_dialog_button_second:

                    ShareUtils.shareTextToTencentWeibo(context, getContent());
                    break;
                case R.id.pd_dialog_button_third:
                    ShareUtils.sendSmsMessage(context, getContent());
                    break;
            }
        }

        // The dialog is dismissed after every click, including ids that no branch handles.
        getDialog().dismiss();
    }

    /**
     * Get seventh button button.
     *
     * @return the button
     */
    Button getSeventhButton() {
        return seventhButton;
    }

    /**
     * Get eighth button button.
     *
     * @return the button
     */
    Button getEighthButton() {
        return eighthButton;
    }

    /**
     * Get background res ids int [ ].
     *
     * @return the int [ ]
     */
    int[] getBackgroundResIds() {
        // Returns the array itself, so changing its entries changes the backgrounds used by later
        // setups.
        return backgroundResIds;
    }
}
