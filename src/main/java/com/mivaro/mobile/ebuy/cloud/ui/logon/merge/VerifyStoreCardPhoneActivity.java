/*
 * Runs a two-step check of a store card phone. The user first requests an SMS code for the typed
 * number, then submits the code to look up card numbers. Both requests take messageHandler. A 1000
 * reply sets codeSent, stores phone and starts countdownTask on handler. A 111 reply opens
 * CardSelectActivity for request 1. onActivityResult passes a RESULT_OK from request 1 back to
 * this activity's caller and finishes.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.membercard.CardNoQueryCallback;
import com.mivaro.mobile.ebuy.cloud.membercard.SmsVerifyCallback;

import java.util.regex.Pattern;

/**
 * 门店手机验证
 */
public class VerifyStoreCardPhoneActivity extends SuningEBuyActivity {

	/** 手机号码 */
	EditText phoneInput;
	/** 验证码 */
	private EditText verifyCodeInput;
	/** 验证码按钮 */
	Button getCodeButton;
	/** 确认按钮 */
	Button submitButton;

	/** 手机号码 */
	String phone;
	/** 发送标识 */
	boolean codeSent = false;

	/**
	 * Carries only the countdown, which reposts itself here each second; it is separate from
	 * messageHandler.
	 */
	Handler handler = new Handler();
	/** 消息处理 */
	private Handler messageHandler = new VerifyStoreCardPhoneHandler(this);

	/** 验证码定时器 */
	Runnable countdownTask = new VerifyStoreCardPhoneCountdown(this);

	/** 按钮监听 */
	private View.OnClickListener clickListener = new VerifyStoreCardPhoneClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_storecard_phone);
		showToast((CharSequence) "门店手机验证");
		showInfoDialog("会员-登录注册-门店手机验证");
		initViews();
		registerActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK, including a cancelled card selection, leaves this screen open.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:
			// The card selection's data Intent is forwarded unchanged to the caller.
			setResult(RESULT_OK, data);
			finish();
			break;

		default:
			break;
		}
	}

	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.v_s_phone);
		verifyCodeInput = (EditText) findViewById(R.id.v_s_verify);
		getCodeButton = (Button) findViewById(R.id.register_get_binding_code);
		submitButton = (Button) findViewById(R.id.v_s_binding);
		findViewById(R.id.vsp_line).setVisibility(View.VISIBLE);
		getCodeButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		// 11 matches the pattern in requestVerifyCode, which needs exactly 11 digits.
		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(11) };
		phoneInput.setFilters(filters);
	}

	/**
	 * 提交
	 */
	final void submit() {
		// codeSent is set only by the handler after a successful send, so submit stays blocked
		// until then.
		if (!codeSent) {
			showLongToast((CharSequence) "请先获取验证码");
			return;
		}
		String verCode = verifyCodeInput.getText().toString();
		if (TextUtils.isEmpty(verCode)) {
			showLongToast((CharSequence) "验证码不能为空");
		} else {
			//查询卡号信息
			CardNoQueryCallback callback = new CardNoQueryCallback(messageHandler);
			// Uses the phone stored when the code was sent, not the current input, so editing the
			// number after requesting a code has no effect here.
			callback.queryCardNo(phone, verCode);
			showLoadingOverlay();
		}
	}

	/**
	 * 获取验证码
	 */
	final void requestVerifyCode() {
		String phone = phoneInput.getText().toString();
		// A 1 followed by ten digits: an 11-digit string starting with 1 passes, while a 10-digit
		// string or one starting with 2 fails.
		Pattern pattern = Pattern.compile("^1\\d{10}$");// 手机号正则规则
		if (TextUtils.isEmpty(phone)) {
			showInfoDialogRes(R.string.first_input_phoneNum_toast);
		} else if (!pattern.matcher(phone).matches()) {
			showInfoDialogRes(R.string.phoneNum_faild_toast);
		} else {//请求验证码
			SmsVerifyCallback smsCallback = new SmsVerifyCallback(messageHandler);
			smsCallback.sendSmsCode(phone, "vmcccscc", null, null);
			showLoadingOverlay();
		}
	}
}
