/*
 * Screen that verifies a phone number or mail address with a code. Its mode comes from Intent
 * extras read in initManagers. isPhone picks the wording and enables the phone-format check.
 * account presets and locks the input. The two step strings are passed to the backend, and
 * verifyType chooses which request class is used. requestCode asks for a code and initImageLoader
 * submits the typed one. Both hand their request the shared messageHandler for the reply and then
 * show the loading overlay. Both buttons share one click listener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.membercard.SmsVerifyCallback;
import com.mivaro.mobile.ebuy.cloud.submit.result.SubmitResultProcessor;
import com.mivaro.mobile.ebuy.cloud.verification.SmsCodeCallback;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;

import java.util.regex.Pattern;

public class BindPhoneMailActivity extends BaseWeiboActivity {
    /**
     * An empty value, "phone_account_logon" or "mail_account_logon" selects a request path. Any
     * other value sends no request in initImageLoader or requestCode, yet both still show the
     * overlay.
     */
    private String verifyType;
    boolean isPhone = true;
    /**
     * -1 when the extra is absent. Only the value 1013 has an effect, and it only changes the
     * phone-mode hint.
     */
    private int reqCode;
    private TextView hintText;
    private EditText codeInput;
    private TextView accountLabel;
    /**
     * Step identifiers passed through to the backend: getCodeStep when asking for a code,
     * verifyStep when checking one.
     */
    String verifyStep;
    String getCodeStep;

    /**
     * When non-empty, this also lifts the phone-number format check in requestCode.
     */
    String account;
    EditText accountInput;
    Handler timerHandler = new Handler();
    Runnable resendRunnable;
    Button getCodeButton;
    Button submitButton;

    TextView tipText;
    /**
     * Account text captured at submit time by initImageLoader. requestCode uses its own local
     * variable of the same name instead.
     */
    String inputValue;

    /**
     * Every request this activity sends reports back through this handler.
     */
    private Handler messageHandler = new BindPhoneMailHandler(this);
    private View.OnClickListener clickListener = new BindPhoneMailClickListener(this);

    {
        // Instance initializers run in textual order during construction, after the handler and
        // click listener above exist and before onCreate. The countdown therefore receives the
        // activity before any view is looked up.
        resendRunnable = new BindPhoneMailCountdown(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must follow setContentView, because initManagers finds views by id in that layout.
        initManagers();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like the back key, and the event still goes on to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    private void initManagers() {
        accountInput = (EditText) findViewById(R.id.input_account);
        codeInput = (EditText) findViewById(R.id.input_captcha);
        getCodeButton = (Button) findViewById(R.id.get_code_button);
        submitButton = (Button) findViewById(R.id.submit_btn);
        accountLabel = (TextView) findViewById(R.id.account_hint);
        hintText = (TextView) findViewById(R.id.tip_view);
        tipText = (TextView) findViewById(R.id.error_tip);
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        // A missing isPhone extra means phone mode, and a missing reqCode gives -1.
        isPhone = getIntent().getBooleanExtra("isPhone", true);
        account = getIntent().getStringExtra("account");
        getCodeStep = getIntent().getStringExtra("stepGetCode");
        verifyStep = getIntent().getStringExtra("stepVerifyCode");
        verifyType = getIntent().getStringExtra("verifyType");
        reqCode = getIntent().getIntExtra("reqCode", -1);
        // A preset account locks the field. The verify path below sends the field's value.
        if (!TextUtils.isEmpty(account)) {
            accountInput.setText(account);
            accountInput.setEnabled(false);
        }

        hintText.setVisibility(View.VISIBLE);
        // Mail mode uses a fixed title and label. Its hint only depends on whether verifyType is
        // mail_account_logon.
        if (!isPhone) {
            setTitle("邮箱验证");
            accountLabel.setText("易购账号");
            if ("mail_account_logon".equals(verifyType)) {
                hintText.setText("绑定手机号需先验证您的邮箱");
            } else {
                hintText.setText("请验证易购账号邮箱");
            }
            codeInput.setHint("请输入您邮箱收到的验证码");
        } else {
            setTitle("手机验证");
            accountLabel.setText("手机号");
            // Phone hints: with an empty verifyType, reqCode 1013 picks the wording. Either logon
            // type also retitles the screen. Any other type gets a generic hint.
            if (TextUtils.isEmpty(verifyType)) {
                if (reqCode == 1013) {
                    hintText.setText("易购账号手机验证通过后将置为统一绑定手机");
                } else {
                    hintText.setText("请先验证您的易购手机号码");
                }
            }else if ("mail_account_logon".equals(verifyType) || "phone_account_logon".equals(verifyType)) {
                hintText.setText("验证您的手机号");
                setTitle("手机绑定");
            } else {
                hintText.setText("请验证您的易购账号手机号");
            }
        }
    }

    /**
     * Submits the typed code for the account field's value. verifyType picks the request, and on
     * the empty-type path isPhone decides whether the value goes in the phone or the mail argument
     * of sendSmsCode.
     */
    final void initImageLoader() {
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(accountInput.getText().toString())) {
            if (isPhone) {
                showToast((CharSequence) "手机号不能为空");
            } else {
                showToast((CharSequence) "邮箱不能为空");
            }
        } else {
            inputValue = accountInput.getText().toString();
            if (TextUtils.isEmpty(inputValue)) {
                showToast((CharSequence) "请先获取验证码");

            } else if (TextUtils.isEmpty(code)) {
                showToast((CharSequence) "验证码不能为空");

            } else {
                // The empty type uses the membercard SmsVerifyCallback with verifyStep.
                // phone_account_logon uses the verification package's class of the same name, so
                // that one is written with its full name.
                if (TextUtils.isEmpty(verifyType)) {
                    SmsVerifyCallback smsVerifyApi = new SmsVerifyCallback(messageHandler);
                    if (isPhone) {
                        smsVerifyApi.sendSmsCode(inputValue, verifyStep, null, code);
                    } else {
                        smsVerifyApi.sendSmsCode(null, verifyStep, inputValue, code);
                    }
                } else if ("phone_account_logon".equals(verifyType)) {
                    com.mivaro.mobile.ebuy.cloud.verification.SmsVerifyCallback smsVerifyApi = new com.mivaro.mobile.ebuy.cloud.verification.SmsVerifyCallback(messageHandler);
                    smsVerifyApi.checkCode(inputValue, code);
                } else if ("mail_account_logon".equals(verifyType)) {
                    SubmitResultProcessor submitApi = new SubmitResultProcessor(messageHandler);
                    submitApi.submit(verifyStep, inputValue, code);
                }
                // Shown once after whichever branch ran, including when verifyType matched none of
                // them.
                showLoadingOverlay();
            }
        }
    }

    /**
     * Asks for a code for the account field's value, using getCodeStep and the same three
     * verifyType paths as initImageLoader.
     */
    final void requestCode() {
        String inputValue = accountInput.getText().toString();
        if (TextUtils.isEmpty(inputValue)) {
            if (isPhone) {
                showToast((CharSequence) "手机不能为空");
            } else {
                showToast((CharSequence) "邮箱不能为空");
            }
        } else if (isPhone && TextUtils.isEmpty(account)
                && !Pattern.compile("^1\\d{10}$").matcher(inputValue).matches()) {
            showToastRes(R.string.reset_pwd_phone_error);
        } else {
            if (TextUtils.isEmpty(verifyType)) {
                SmsVerifyCallback smsVerifyApi = new SmsVerifyCallback(messageHandler);
                if (isPhone) {
                    // The third argument carries the address in mail mode and the literal "send"
                    // in phone mode. The code argument is null because none exists yet.
                    smsVerifyApi.sendSmsCode(inputValue, getCodeStep, "send", null);
                } else {
                    smsVerifyApi.sendSmsCode(null, getCodeStep, inputValue, null);
                }
            } else if (verifyType.equals("phone_account_logon")) {
                SmsCodeCallback smsCodeApi = new SmsCodeCallback(messageHandler);
                smsCodeApi.sendCode(inputValue,"");
            } else if (verifyType.equals("mail_account_logon")) {
                SubmitResultProcessor submitApi = new SubmitResultProcessor(messageHandler);
                submitApi.submit(getCodeStep, inputValue, null);
            }
            showLoadingOverlay();
        }
    }
}
