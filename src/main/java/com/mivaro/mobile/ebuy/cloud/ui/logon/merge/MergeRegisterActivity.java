/*
 * Registers a phone account and binds it to a member card. The phone is prefilled from the "phone"
 * extra, and the card number and card password come from the launching intent. requestVerifyCode
 * checks the phone format and asks CardBindCallback for a code. submitRegister validates all
 * fields and calls bindCard. Both calls report to callbackHandler, and needVerifyCode and codeSent
 * decide whether a code is required and whether one has been sent.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.membercard.CardBindCallback;

import java.util.regex.Pattern;

public class MergeRegisterActivity extends SuningEBuyActivity {

	EditText phoneEdit;
	private EditText verifyCodeEdit;
	EditText passwordEdit;
	private EditText confirmPasswordEdit;

	Button getCodeButton;
	Button submitButton;

	LinearLayout verifyCodeLayout;
	private LinearLayout rootLayout;

	String phone;
	/**
	 * When false, any typed code is discarded and an empty string is sent. When true, codeSent
	 * must also be true before submitting.
	 */
	boolean needVerifyCode = false;
	boolean codeSent = false;
	Handler handler = new Handler();

	private String cardNum;
	private String cardPwd;
	/**
	 * Receives the replies from both verifyCode and bindCard.
	 */
	private Handler callbackHandler = new MergeRegisterHandler(this);

	private View.OnClickListener clickListener;

	{
		clickListener = new MergeRegisterClickListener(this);
	}

	Runnable countdownTask = new CountdownRunnable(this);

	/**
	 * Accepts 6 to 20 characters that are not all digits. For example, "000000" fails and "pass12"
	 * passes.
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
		phoneEdit = (EditText) findViewById(R.id.edit_account);
		verifyCodeEdit = (EditText) findViewById(R.id.edit_verify_code);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_confirm_password);
		getCodeButton = (Button) findViewById(R.id.button_get_code);
		verifyCodeLayout = (LinearLayout) findViewById(R.id.layout_verify_code);
		submitButton = (Button) findViewById(R.id.button_submit);
		getCodeButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		cardNum = this.getIntent().getStringExtra("cardNum");
		cardPwd = this.getIntent().getStringExtra("cardPwd");
		phone = this.getIntent().getStringExtra("phone");
		phoneEdit.setText(phone);
		// The watcher is added after setText, so prefilling the phone does not trigger it.
		phoneEdit.addTextChangedListener(new InputChangeWatcher(this));
	}

	final void submitRegister() {
		String account = phoneEdit.getText().toString();
		String verifyCode = verifyCodeEdit.getText().toString();
		// Checks run in order and stop at the first failure: phone, then the code, then empty
		// password, empty confirmation, password rules and finally the match.
		if (TextUtils.isEmpty(account)) {
			showLongToast("手机号不能为空");
			return;
		}
		if (needVerifyCode) {
			if (!codeSent) {
				showLongToast("请先获取验证码");
				return;
			} else if (TextUtils.isEmpty(verifyCode)) {
				showLongToast("请输入验证码");
				return;
			}
		} else {
			// Blanked so bindCard receives "" rather than whatever text the code field holds.
			verifyCode = "";
		}
		String password = passwordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showInfoDialogRes(R.string.register_create_password_required);
		} else if (TextUtils.isEmpty(confirmPassword)) {
			showInfoDialogRes(R.string.register_verify_password_required);
		} else if (validatePassword(password)) {
			if (password.equals(confirmPassword)) {
				CardBindCallback call = new CardBindCallback(callbackHandler);
				call.bindCard(account, password, confirmPassword, cardNum, cardPwd, verifyCode);
				showLoadingOverlay();
			} else {
				showInfoDialogRes(R.string.register_confirm_password_unmatch);
			}
		}
	}

	final void requestVerifyCode() {
		String account = phoneEdit.getText().toString();
		// The number must be exactly 11 digits starting with 1. "10000000000" passes, while a
		// 10-digit number or one starting with 2 shows the invalid-mobile dialog.
		Pattern pattern = Pattern.compile("^1\\d{10}$");

		if (TextUtils.isEmpty(account)) {
			showInfoDialogRes(R.string.register_mobile_required);
		} else if (!pattern.matcher(account).matches()) {
			showInfoDialogRes(R.string.register_mobile_invitation);
		} else {
			CardBindCallback call = new CardBindCallback(callbackHandler);
			// Unlike submitRegister, no loading overlay is shown for this request.
			call.verifyCode(account);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Only request code 1 is handled. Its OK result is forwarded to the caller, and this
			// screen finishes.
			case 1:
				this.setResult(RESULT_OK, data);
				finish();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merge_register);
		showToast("注册");
		showInfoDialog("会员-登录注册-注册并合并");
		initViews();
		rootLayout = (LinearLayout) findViewById(R.id.layout_root);
		rootLayout.setOnClickListener(new FinishClickListener(this));
	}

}
