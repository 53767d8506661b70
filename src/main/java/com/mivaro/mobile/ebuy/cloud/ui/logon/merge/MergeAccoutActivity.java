/*
 * Merges an existing account with a member card. submitMerge validates the typed account and
 * password and sends them, together with the card number and card password from the launching
 * intent, through AccountMergeCallback, whose replies reach the handler. checkBindStatus reads the
 * package-visible loginFlag, phoneFlag and bindPhone fields and opens BindPhoneMailActivity with
 * request codes 1010, 1012 or 1013. onActivityResult chains those results through phone selection
 * (1014), an SMS code request and the success screen. The success screen and registration both
 * return under 1001, which passes their data back to this activity's caller and finishes it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.membercard.AccountMergeCallback;
import com.mivaro.mobile.ebuy.cloud.membercard.SmsVerifyCallback;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 会员注册登录-账号合并
 *
 */
public class MergeAccoutActivity extends SuningEBuyActivity

{

    /**
     * "1" makes checkBindStatus do nothing. Any other value, including null, lets it choose a
     * binding step.
     */
    String loginFlag;

    /**
     * checkBindStatus branches on the values "0", "1" and "2".
     */
    String phoneFlag;

    /**
     * When non-empty, binding is done for this number rather than for the typed account.
     */
    String bindPhone;


    private LinearLayout rootLayout;

    private String suningAccount;
    private String password;

    /**
     * 会员卡信息
     */
    private String cardNum;
    private String cardPwd;
    private String account;

    EditText accountEdit;
    private EditText passwordEdit;
    ImageView clearImage;

    Button nextButton;
    Button registerButton;

    /**
     * Receives the replies from both AccountMergeCallback and SmsVerifyCallback.
     */
    private Handler handler = new MergeAccoutHandler(this);

    private View.OnClickListener clickListener;

    {
        // The instance initializer runs before onCreate, so the listener exists when initViews
        // attaches it to three views.
        clickListener = new MergeAccoutClickListener(this);
    }

    /**
     * Arguments are passed by position. submitMerge supplies the account, password, card number
     * and card password in that order, and the last flag is always false here.
     */
    private void startMerge(String terminalFlag, String phoneMail, String certNo, String certType) {
        new AccountMergeCallback(handler).mergeAccount(terminalFlag, phoneMail, certNo, certType, false);
        showLoadingOverlay();
    }

    /**
     * Forwards the server data and the password typed in submitMerge. The password is null if
     * submitMerge never ran. The result returns as 1001.
     */
    void showMergeSuccess(HashMap<String, String> data) {
        Intent intent = new Intent(this, MergeCardSucess.class);
        intent.putExtra("data", data);
        intent.putExtra("password", password);
        startActivityForResult(intent, 1001);
    }

    private void startBindPhoneMail(boolean isPhone, String account, String getType, String verfyType, int reqCode) {
        Intent intent = new Intent(this, BindPhoneMailActivity.class);
        intent.putExtra("isPhone", isPhone);
        intent.putExtra("account", account);
        intent.putExtra("stepGetCode", getType);
        intent.putExtra("stepVerifyCode", verfyType);
        // The request code is also sent as an extra, so the started screen can read which step it
        // serves.
        intent.putExtra("reqCode", reqCode);
        startActivityForResult(intent, reqCode);
    }

    private boolean validateNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            showInfoDialogRes(R.string.register_suning_account_empty);
            return false;
        }
        return true;
    }

    /**
     * Accepts 6 to 20 characters that are not all digits. For example, "123456" is rejected as all
     * digits, "ab1" as too short, and "abc123" passes.
     */
    private boolean validatePassword(String value) {
        if (TextUtils.isEmpty(value)) {
            showInfoDialogRes(R.string.account_setting_old_password_required);
        } else {
            Pattern pattern = Pattern.compile("^\\d+$");
            int length = value.length();
            if (length < 6 || length > 20 || pattern.matcher(value).matches()) {
                showInfoDialogRes(R.string.register_password_invitation);
            } else {
                return true;
            }
        }
        return false;
    }

    private void initViews() {
        accountEdit = (EditText) findViewById(R.id.edit_account);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        nextButton = (Button) findViewById(R.id.btn_next);
        registerButton = (Button) findViewById(R.id.btn_register);
        clearImage = (ImageView) findViewById(R.id.image_clear);
        rootLayout = (LinearLayout) findViewById(R.id.layout_root);
        rootLayout.setOnClickListener(new MergeAccoutBackListener(this));
        nextButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        clearImage.setOnClickListener(clickListener);
        // Card number, card password and the prefilled account all come from the launching intent.
        // Missing extras are null.
        cardNum = getIntent().getStringExtra("cardNum");
        cardPwd = getIntent().getStringExtra("cardPwd");
        suningAccount = getIntent().getStringExtra("suningAccount");
        accountEdit.setText(suningAccount);
        accountEdit.addTextChangedListener(new AccountInputWatcher(this));
    }

    final void submitMerge() {
        // account is stored in a field, so checkBindStatus later binds the account that was
        // actually submitted.
        account = accountEdit.getText().toString();
        password = passwordEdit.getText().toString();
        if (validateNotEmpty(account) && validatePassword(password)) {
            startMerge(account, password, cardNum, cardPwd);
        }
    }

    /**
     * 根据账号状态跳转到绑定页面
     */
    final void checkBindStatus() {
        // Example: with loginFlag "0", empty bindPhone and phoneFlag "1", mail binding for the
        // typed account starts with request 1010. With a non-empty bindPhone, phoneFlag "0" uses
        // 1013 and any other value uses 1012.
        if (!"1".equals(loginFlag)) {
            if (!TextUtils.isEmpty(bindPhone)) {
                if ("0".equals(phoneFlag)) {
                    showInfoDialogRes(R.string.merge_notify_bind_step1);
                    startBindPhoneMail(true, bindPhone, "scc", "vcc", 1013);
                } else {
                    startBindPhoneMail(true, bindPhone, "scc", "vcc", 1012);
                }
            } else {
                if ("0".equals(phoneFlag)) {
                    showInfoDialogRes(R.string.merge_notify_bind_step2);
                    startBindPhoneMail(true, account, "scc", "vcc", 1013);
                } else if ("1".equals(phoneFlag)) {
                    showInfoDialogRes(R.string.merge_notify_bind_step3);
                    startBindPhoneMail(false, account, "mavosmc", "mavovmc", 1010);
                } else if ("2".equals(phoneFlag)) {
                }
            }
        }
    }

    final void startRegister() {
        Intent intent = new Intent(this, MergeRegisterActivity.class);
        // The phone stored under "card_phone" (default "") prefills registration. Registration's
        // result shares request 1001 with the success screen.
        String phone = EnvConfig.getInstance().getStringPreference("card_phone", "");
        intent.putExtra("phone", phone);
        intent.putExtra("cardNum", cardNum);
        intent.putExtra("cardPwd", cardPwd);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The child's result intent is passed through unchanged to this activity's caller.
                case 1001:
                    this.setResult(RESULT_OK, data);
                    finish();
                    break;
                case 1010:
                    // 1010 and 1013 expect the child to return the merge data map under "data",
                    // which goes on to the success screen.
                    showMergeSuccess((HashMap<String, String>) data.getSerializableExtra("data"));
                    break;
                case 1011:
                    startBindPhoneMail(false, bindPhone, "scc", "vcc", 1012);
                    break;
                case 1012:
                    // 1012 offers a choice between the account's bound phone and the card's phone.
                    // The chosen number comes back as 1014.
                    String cardPhone = EnvConfig.getInstance().getStringPreference("card_phone", "");
                    Intent intent = new Intent(this, PhoneSelectActivity.class);
                    intent.putExtra("ebuyPhone", bindPhone);
                    intent.putExtra("cardPhone", cardPhone);
                    startActivityForResult(intent, 1014);
                    break;
                case 1013:
                    showMergeSuccess((HashMap<String, String>) data.getSerializableExtra("data"));
                    break;
                case 1014:
                    // The number picked in PhoneSelectActivity gets an SMS code. The reply reaches
                    // handler.
                    String phone = data.getStringExtra("bindPhone");
                    SmsVerifyCallback call = new SmsVerifyCallback(handler);
                    call.sendSmsCode(phone, "mc", null, null);
                    showLoadingOverlay();

                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_accout);
        showToast("账号合并");
        showInfoDialog("会员-登录注册-账号合并");
        initViews();
    }
}
