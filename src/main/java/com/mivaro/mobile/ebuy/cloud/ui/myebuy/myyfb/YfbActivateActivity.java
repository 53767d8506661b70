/*
 * Collects the data for opening an EPP account: real name, payment password twice, security
 * question and answer, and certificate type and number. It checks that data locally, then sends a
 * signed "completeEppAccount" request. Identity extras from the calling screen prefill and lock
 * the name and certificate fields. Replies arrive in YfbActivateHandler, which hides the loading
 * overlay shown by submit and either records the activation or shows a message from
 * getErrorMessage. Clicks on the submit button and both choice rows share one
 * ActivateClickListener; the two choosers use CertTypeListener and QuestionListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.verification.SignedRequestCallback;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YfbActivateActivity extends BaseWeiboActivity {
    private EditText idNumberEdit;
    private EditText confirmEdit;
    private EditText passwordEdit;

    private RelativeLayout questionLayout;
    private RelativeLayout certTypeLayout;
    private EditText answerEdit;
    private TextView accountView;
    private TextView mobileView;
    private EditText nameEdit;
    private Button submitButton;

    /**
     * Certificate codes parallel to certTypeNames: entry i of one matches entry i of the other,
     * e.g. "001" with the first name.
     */
    String[] certTypeCodes = {"001", "005", "006"};
    String[] certTypeNames = new String[]{
            "居民身份证", "护照", "军人证"
    };
    /**
     * Question ids parallel to securityQuestions, eight entries each, matched by index.
     */
    String[] questionIds = new String[]{"4", "5", "6", "7", "8", "9", "10", "11"};
    String[] securityQuestions = {"我妈妈的名字是什么？",
            "我爸爸的名字是什么？", "我的出生地在哪？", "我爱人的名字是什么？",
            "我爱人的生日是什么？", "我初中学校校名是什么？", "我妈妈的生日是什么？",
            "我外公的名字是什么？"};
    /**
     * Mobile number from the Intent, or "" when the extra is absent; YfbActivateHandler stores it
     * in the session after a successful activation.
     */
    String mobile;
    /**
     * Certificate code sent with the request; initActivateViews fills it only when the Intent
     * carries one of the three known cardType codes.
     */
    String certTypeCode;
    private String realName;
    private String cardType;
    private String idCode;
    /**
     * Question id sent with the request; it is package-private and not assigned within this class.
     */
    String questionCode;
    private String logonIdType;
    private String validateCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myyfb_activate);
        setTitle(getString(R.string.yfb_activate));
        initActivateViews();
        initManagers();
    }

    /**
     * A name is refused if it has more than 15 characters. Any middle dot must sit between two
     * non-empty parts, so "·张三", "张三·" and "张··三" fail. The method then counts the leading run of
     * chars that are Chinese or a middle dot and accepts a run of 2 to 6. Counting stops at the
     * first other char: "张三" gives 2 and passes, "张·三丰" gives 4 and passes, "Tom" gives 0 and
     * fails.
     */
    private boolean isValidName(String name) {
        if (name.length() > 15) {
            return false;
        }
        if (name.contains("·")) {
            if (name.startsWith("·") || name.endsWith("·")) {
                return false;
            }
            String[] temp = name.split("·");
            for (int i = 0; i < temp.length; i++) {
                if (temp[i].length() == 0) {
                    return false;
                }
            }
        }

        char[] chars = name.toCharArray();
        int countChinese = 0;
        for (int i = 0; i < name.length(); i++) {
            if (!isChineseChar(chars[i]) && chars[i] != '·') {
                break;
            }
            countChinese++;
        }
        return countChinese >= 2 && countChinese <= 6;
    }

    /**
     * Counts a char as Chinese when its code is at least 0x4E00.
     */
    private boolean isChineseChar(char c) {
        return c >= 0x4E00 && c < 171941;
    }

    /**
     * Built with the instance, before onCreate, so it already exists when initManagers and submit
     * hand it to SignedRequestCallback.
     */
    private Handler activateHandler = new YfbActivateHandler(this);

    /**
     * Reads the identity, mobile and validateCode extras and binds the views. When the caller
     * supplied a name or certificate, those fields are filled and disabled, so submit sends the
     * supplied values.
     */
    private void initActivateViews() {
        Intent data = getIntent();
        realName = data.getStringExtra("name");
        cardType = data.getStringExtra("cardType");
        idCode = data.getStringExtra("idCode");

        questionLayout = (RelativeLayout) findViewById(R.id.question_layout);
        certTypeLayout = (RelativeLayout) findViewById(R.id.cert_layout);
        logonIdType = data.getStringExtra("logonIdType");
        accountView = ((TextView) findViewById(R.id.account));
        mobileView = ((TextView) findViewById(R.id.mobile));
        nameEdit = ((EditText) findViewById(R.id.real_name));
        passwordEdit = ((EditText) findViewById(R.id.password));
        confirmEdit = ((EditText) findViewById(R.id.confirm));
        answerEdit = (EditText) findViewById(R.id.answer);

        idNumberEdit = (EditText) findViewById(R.id.id_number);
        submitButton = (Button) findViewById(R.id.title_submit);

        questionView = (TextView) findViewById(R.id.question);
        certTypeView = (TextView) findViewById(R.id.cert);

        String loginId = UserSessionManager.getInstance().getLoginId();
        accountView.setText(loginId);
        // An absent extra becomes "" rather than null, for both the label and the request.
        mobile = data.hasExtra("mobile") ? data.getStringExtra("mobile") : "";
        validateCode = data.getStringExtra("validateCode");
        mobileView.setText(mobile);

        submitButton.setOnClickListener(clickListener);
        questionLayout.setOnClickListener(clickListener);
        certTypeLayout.setOnClickListener(clickListener);
        if (realName != null && !realName.equals("")) {
            nameEdit.setText(realName);
            nameEdit.setEnabled(false);
        }

        // A non-empty cardType locks the certificate row and number field. An unrecognised code
        // still locks them but leaves certTypeCode and the type text unchanged.
        if (cardType != null && !cardType.equals("")) {
            if ("001".equals(cardType)) {
                certTypeView.setText(R.string.sign_cert_id_legitimate);
                certTypeCode = "001";
            } else if ("005".equals(cardType)) {
                certTypeView.setText(R.string.password);
                certTypeCode = "005";
            } else if ("006".equals(cardType)) {
                certTypeView.setText(R.string.cert_soldier_id);
                certTypeCode = "006";
            }
            // A disabled row fires no clicks, so the type chooser cannot be opened; its forward
            // arrow is removed as well.
            certTypeLayout.setEnabled(false);
            findViewById(R.id.cert_forward).setVisibility(View.GONE);

            idNumberEdit.setText(idCode);
            idNumberEdit.setEnabled(false);
        }
    }

    /**
     * Field initializer runs before onCreate, so the listener exists when initActivateViews
     * attaches it to three views.
     */
    private View.OnClickListener clickListener = new ActivateClickListener(this);

    TextView questionView;
    TextView certTypeView;

    /**
     * Sends the "10052" signed request with logonIdType at start only when logonIdType is "1" or
     * the session's bind flag is "1".
     */
    private void initManagers() {
        if ("1".equals(logonIdType) || "1"
                .equals(UserSessionManager.getInstance().getIsBindMobile())) {
            new SignedRequestCallback(activateHandler).onResult("10052", "",
                    logonIdType);
        }
    }

    /**
     * Shows the certificate-type chooser built from certTypeNames; the picked index goes to
     * CertTypeListener.
     */
    void initImageLoader() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.plugin_camera_logo);
        builder.setTitle(getString(R.string.select_cert_type));

        builder.setItems(certTypeNames, new CertTypeListener(this));

        builder.create().show();
    }

    /**
     * Shows the security-question chooser built from securityQuestions; the picked index goes to
     * QuestionListener.
     */
    void showQuestionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.plugin_camera_logo);
        builder.setTitle(getString(R.string.select_cert_question));
        builder.setItems(securityQuestions, new QuestionListener(this));

        builder.create().show();
    }

    /**
     * Maps a server error code to a message, falling back to the generic activation-failure text.
     * For example, "9013" yields yfb_error_user_existed, while null or an unlisted code such as
     * "9999" yields the fallback.
     */
    String getErrorMessage(String code) {
        String errorMessage = getString(R.string.yfb_activate_failed);
        if ("9012".equals(code)) {
            errorMessage = getString(R.string.yfb_error_user_age);
        } else if ("9013".equals(code)) {
            errorMessage = getString(R.string.yfb_error_user_existed);
        } else if ("9000".equals(code)) {
            errorMessage = getString(R.string.yfb_error_password_null);
        } else if ("9001".equals(code)) {
            errorMessage = getString(R.string.yfb_error_password_format);
        } else if ("9011".equals(code)) {
            errorMessage = getString(R.string.yfb_error_user_mobile);
        } else if ("1020".equals(code)) {
            errorMessage = getString(R.string.yfb_error_loginid);
        } else if ("9014".equals(code)) {
            errorMessage = getString(R.string.yfb_error_password_answer);
        } else if ("6016".equals(code)) {
            errorMessage = getString(R.string.yfb_error_password_repeated);
        } else if ("9006".equals(code)) {
            errorMessage = getString(R.string.yfb_error_password_same);
        }
        return errorMessage;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, password
     * format, difference from the stored account password, confirmation, question, answer,
     * certificate type and number. Only when all pass is the overlay shown and the request sent.
     */
    void submit() {
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmEdit.getText().toString();
        // This local shadows the realName field: the value sent is whatever the name field holds
        // now, which is the Intent value when the field was locked.
        String realName = nameEdit.getText().toString();
        String certNo = idNumberEdit.getText().toString();
        String answer = answerEdit.getText().toString();

        if (realName == null || "".equals(realName)) {
            showToastRes(R.string.yfb_activate_error_name_empty);
            return;
        }
        if (!isValidName(realName)) {
            showToastRes(R.string.yfb_activate_error_name_invalid);
            return;
        }
        if (password == null || "".equals(password)) {
            showToastRes(R.string.yfb_activate_error_password_empty);
            return;
        }

        // Six to twenty ASCII letters or digits over the whole string: "abc123" passes, while
        // "abc12" (five chars) and "abc_123" fail.
        Pattern pat = Pattern.compile("[a-zA-Z0-9]{6,20}");
        if (!pat.matcher(password).matches()) {
            showToastRes(R.string.yfb_activate_error_password_length);
            return;
        }
        Pattern numberPat = Pattern.compile("[0-9]+");
        Pattern characterPat = Pattern.compile("[a-zA-Z]+");
        Matcher numberMat = numberPat.matcher(password);
        Matcher characterMat = characterPat.matcher(password);
        // A password of digits only or of letters only is refused.
        if (numberMat.matches() || characterMat.matches()) {
            showToastRes(R.string.yfb_activate_error_password_length);
            return;
        }

        // Compares with the password AccountManager stores for the app's account. An equal
        // password is refused, and both fields are cleared so both must be retyped.
        AccountManager accountManager = AccountManager.get(StorePlusApplication.getInstance());
        Account account = AccountUtils.findAccount(accountManager, "com.mivaro.mobile.ebuy.cloud");
        String aa = accountManager.getPassword(account);
        if (!TextUtils.isEmpty(aa)) {
            if (password.equals(aa)) {
                showToastRes(R.string.yfb_activate_error_same_login_password);
                passwordEdit.setText("");
                confirmEdit.setText("");
                return;
            }
        }
        if (confirmPassword == null || "".equals(confirmPassword)) {
            showToastRes(R.string.yfb_activate_error_confirm_empty);
            return;
        }
        if (!confirmPassword.equals(password)) {
            showToastRes(R.string.yfb_activate_error_confirm_diff_password);
            return;
        }
        // The question and type rows count as chosen by their displayed text; either placeholder
        // text means nothing was picked.
        String questionString = questionView.getText().toString();
        if ("请选择问题".equals(questionString) || "请选择".equals(questionString)) {
            showToastRes(R.string.yfb_activate_error_question_empty);
            return;
        }
        if (answer == null || "".equals(answer)) {
            showToastRes(R.string.yfb_activate_error_answer_empty);
            return;
        }
        String type = certTypeView.getText().toString();
        if ("请选择证件类型".equals(type) || "请选择".equals(type)) {
            showToastRes(R.string.yfb_activate_error_id_type_empty);
            return;
        }
        if (certNo == null || "".equals(certNo)) {
            showToastRes(R.string.yfb_activate_error_id_empty);
            return;
        }
        // The ID-number pattern applies only when the displayed type is the first name. It needs
        // 15 digits, or 17 digits then a digit or x/X: 17 digits plus "X" passes, 16 digits fails.
        if (certTypeNames[0].equals(type)) {
            Pattern idCardPattern = Pattern.compile("(^([0-9]{15}|[0-9]{17}[[0-9]xX])$)");//验证身份证
            if (!idCardPattern.matcher(certNo).matches()) {
                showToastRes(R.string.toast_idnumber_error);
                return;
            }
        }

        // The overlay stays up until YfbActivateHandler handles 533, 534 or 535.
        showLoadingOverlay();
        SignedRequestCallback request = new SignedRequestCallback(activateHandler);
        // Argument order is the request's parameter order. validateCode comes from the bind-mobile
        // screen and is null when the Intent lacks it.
        parseWithParams(request, "10052", "completeEppAccount", logonIdType, mobile,
                password, confirmPassword, realName, certTypeCode, certNo,
                questionCode, answer, validateCode);
    }
}
