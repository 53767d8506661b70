/*
 * Lets the user get an SMS code for a mobile number, then opens YfbActivateActivity with the
 * number and code. With logonIdType "1", the Intent's logonId is the number and is shown
 * read-only, and submit checks the code here via SmsVerifyCallback. With "0", the user types a
 * number, an account query goes out at start, and submit passes the code on unchecked. SMS and
 * signed-request replies go to BindMobileHandler, while CountdownRunnable drives the send-button
 * countdown on timerHandler. The activation result is mapped to 540 or 541 and returned to this
 * screen's caller.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.verification.SignedRequestCallback;
import com.mivaro.mobile.ebuy.cloud.verification.SmsCodeCallback;
import com.mivaro.mobile.ebuy.cloud.verification.SmsVerifyCallback;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.regex.Pattern;

/**
 * 云钱包绑定手机号界面
 */
public class YfbBindMobileActivity extends AuthedActivity implements View.OnClickListener {
    private EditText mobileEdit;
    EditText codeEdit;
    private Button verifyButton;
    private TextView accountView;
    private TextView mobileView;
    Button sendCodeButton;
    TextView hintView;

    private String logonIdType;
    private String phone;
    private SignedRequestCallback request;
	/**
	 * True when logonIdType is "1"; it decides which number is used and whether the code is
	 * checked here or sent on.
	 */
	private boolean isBound;
	/**
	 * Number from the "logonId" extra, used both to send and to check the code when isBound.
	 */
	String logonId;
    private String realName;
    private String cardType;
    private String idCode;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myyfb_bind_mobile);
		setTitle(R.string.yfb_bind_mobile_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent data = getIntent();
        realName = data.getStringExtra("name");
        cardType = data.getStringExtra("cardType");
        idCode = data.getStringExtra("idCode");

		request = new SignedRequestCallback(handler);
		accountView = (TextView) findViewById(R.id.bind_account);
		accountView.setText(UserSessionManager.getInstance().getLoginId());
		mobileView = (TextView) findViewById(R.id.bind_mobile);
		hintView = (TextView) findViewById(R.id.bind_hint);
		mobileEdit = (EditText) findViewById(R.id.mobile_input);
		codeEdit = (EditText) findViewById(R.id.verify_code);
		verifyButton = (Button) findViewById(R.id.bind_submit);
		sendCodeButton = (Button) findViewById(R.id.verify_btn);
		sendCodeButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);

		logonIdType = data.getStringExtra("logonIdType");
		if ("1".equals(logonIdType)) {
			isBound=true;
			mobileView.setVisibility(View.VISIBLE);
			mobileEdit.setVisibility(View.GONE);
			logonId = data.getStringExtra("logonId");
			mobileView.setText(logonId);
		} else if ("0".equals(logonIdType)) {
			isBound =false;
			mobileView.setVisibility(View.GONE);
			mobileEdit.setVisibility(View.VISIBLE);
		}
        queryAccountState();

		// A saved send time restores the countdown. With the code sent 45 s ago, remaining = 120 -
		// 45 = 75, the button stays disabled and the runnable ticks after 1 s. At 120 s or more
		// the countdown resets to 120. With no saved time (0), countdown keeps its initial 60.
		long staTime = EnvConfig.getInstance().getLongPreference("staTime_YfbBindMobileActivity",0l);
		if(staTime != 0) {
			// 恢复上次发送验证码后剩余的倒计时
			int remaining = (int) (120 - (System.currentTimeMillis() - staTime) / 1000);
			if (remaining > 0) {
				countdown = remaining;
				sendCodeButton.setEnabled(false);
				sendCodeButton.setBackgroundResource(R.drawable.register_gray_bg);
				timerHandler.postDelayed(countdownRunnable, 1000);
			} else {
				countdown = 120;
			}
		}
	}

    /**
     * Only the typed-number case queries the account with "10052"; a new SignedRequestCallback
     * replaces the one made in onCreate.
     */
    private void queryAccountState() {
    	if(!isBound){
    		request = new SignedRequestCallback(handler);
    		request.onResult("10052", "", logonIdType);
    	}
    }

	/**
	 * Declared before countdown so countdown's initializer reads 60, since field initializers run
	 * in textual order.
	 */
	int countdownTotal = 60;
    /**
     * Field initializers run before onCreate, so handler exists when onCreate builds the
     * SignedRequestCallback with it.
     */
    private Handler handler = new BindMobileHandler(this);
    Handler timerHandler = new Handler();
    int countdown = countdownTotal;

    Runnable countdownRunnable = new CountdownRunnable(this);


    @Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.verify_btn:
	        // On a validation failure, break leaves the switch before the button is disabled, so
	        // the number can be fixed and the send retried.
	        SmsCodeCallback smsCode = new SmsCodeCallback(handler);
	        if (isBound) {
				smsCode.sendCode(logonId, "");
			} else {
				String mobile = mobileEdit.getText().toString().trim();
				//进行手机号是否为空,格式验证.
				if (TextUtils.isEmpty(mobile)){
					showToastRes(R.string.yfb_error_empty_mobile);
					break;
				}
				if (!isValidMobile(mobile)) {
					showToastRes(R.string.yfb_error_mobile);
					break;
				}
				smsCode.sendCode(mobile,"epp");
			}
	        sendCodeButton.setEnabled(false);
	        sendCodeButton.setBackgroundResource(R.drawable.register_gray_bg);
	        hintView.setText(getString(R.string.myyfb_sms_send));
	        hintView.setVisibility(View.VISIBLE);
			break;
		case R.id.bind_submit:
			if (isBound) {
				SmsVerifyCallback smsVerify = new SmsVerifyCallback(handler);
				String verifyCode = codeEdit.getText().toString();
				if (TextUtils.isEmpty(verifyCode)){
					showToastRes(R.string.sign_toast_empty_input);
					break;
				}
				// Exactly six characters, e.g. "a1b2c3" passes and "12345" fails.
				Pattern verifyPat = Pattern.compile("[a-zA-z0-9]{6}");
				if (!verifyPat.matcher(verifyCode).matches()) {
					showToastRes(R.string.register_toast_error_authentication_code);
					break;
				}
				// The code is checked against the fixed logonId; the overlay is shown after the
				// check is started.
				smsVerify.checkCode(logonId, verifyCode);
				showLoadingOverlay();
			} else {
				phone = mobileEdit.getText().toString().trim();
				//进行手机号是否为空,格式验证.
				if (TextUtils.isEmpty(phone)){
					showToastRes(R.string.yfb_error_empty_mobile);
					break;
				}
				if (!isValidMobile(phone)){
					showToastRes(R.string.yfb_error_mobile);
					break;
				}
				String code = codeEdit.getText().toString();
				if(TextUtils.isEmpty(code)){
					showToastRes(R.string.sign_toast_empty_input);
					break;
				}
				//进行验证码是否填写和格式的验证.
				Pattern pat = Pattern.compile("[a-zA-z0-9]{6}");
				if (!pat.matcher(code).matches()) {
					showToastRes(R.string.register_toast_error_authentication_code);
					break;
				}
				  // Here the code is not checked locally; it reaches YfbActivateActivity as
				  // validateCode and is sent with the activation request.
				  startActivation(phone,code);
			}
			break;
		}

	}

	/**
	 * 根据手机号进行云钱包开户的跳转.
	 * @param phone
	 * @param code 验证码
	 */
	void startActivation(String phone,String code) {
		Intent intent = new Intent(this,YfbActivateActivity.class);
		// A null phone is replaced by the session's profile phone before it is forwarded.
		if (phone == null) {
			phone = UserSessionManager.getInstance().getProfilePhone();
		}
		intent.putExtra("logonIdType",logonIdType);
		intent.putExtra("mobile", phone);
		intent.putExtra("validateCode",code);
        intent.putExtra("name", realName);
        intent.putExtra("cardType", cardType);
        intent.putExtra("idCode", idCode);
		// onActivityResult matches request code 1995 and turns the reply into this screen's own
		// result.
		startActivityForResult(intent, 1995);
	}

    /** 验证手机号正则*/
    public boolean isValidMobile(String mobile) {
		// Eleven digits: "1", then 30–39, 50–59, 47 or 80–89, then eight digits. "13800000000" and
		// "14700000000" pass; "14600000000" and the ten-digit "1380000000" fail. matches() already
		// requires the whole string.
		Pattern pat = Pattern.compile("(1(([35][0-9])|(47)|[8][0-9]))\\d{8}$");
		return pat.matcher(mobile).matches();
	}

	/**
	 * Shows a two-button dialog whose cancel and confirm buttons go to CancelClickListener and
	 * ConfirmClickListener.
	 */
	public void showCancelDialog() {
		DialogHelper.showDialogWithButtons(this,
				DialogHelper.createButtonDialog(this,
						new CancelClickListener(this), new ConfirmClickListener(this),
						null),
				getString(R.string.cancel_hint), getString(R.string.verify_hint),
				getString(R.string.btn_cancel), getString(R.string.btn_ok));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Success (540) is passed through; any other result, a back-out included, becomes 541. The
		// screen closes either way.
		case 1995:
			if (resultCode == 540){
				setResult(540);
			} else {
				setResult(541);
			}
				finish();
			break;

		default:
			break;
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
		break;
		}
		return true;
	}
}
