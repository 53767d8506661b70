/*
 * Phone-number registration form. register() checks the phone number and both password fields and
 * confirms network access. It then sends the registration request through a new UserUnbindCallback
 * bound to the RegisterHandler. isValidPassword holds the character and mix rules for the
 * password. bindViews wires the links, the agreement box and keyboard behaviour to separate
 * listener classes. A successful result for request code 1 is passed back to this screen's caller.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.membercard.UserUnbindCallback;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.widget.KeyboardLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
	String phone;
	String password;
	String passwordConfirm;
	int pendingResultCode = -2;

	private EditText phoneInput;
	private EditText passwordInput;

	private UserUnbindCallback registerRequest;

	private Handler handler = new RegisterHandler(this);

	EditText confirmInput;
	Button registerButton;
	private KeyboardLayout keyboardLayout;
	ScrollView scrollView;
	LinearLayout formLayout;

	private TextView termsLink;
	private TextView privacyLink;
	private CheckBox agreeCheck;

	/** 校验输入并发送注册请求. */
	void register() {
		// Fields are trimmed before checking, so leading or trailing spaces never reach the
		// password rules; checks run in order and stop at the first failure, each with its own
		// toast.
		phone = phoneInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		passwordConfirm = confirmInput.getText().toString().trim();
		// The whole phone string must be 1 followed by exactly ten digits; ten digits in total or
		// a leading 2 fails.
		Pattern pattern = Pattern.compile("^1\\d{10}$");
		Matcher phoneMatcher = pattern.matcher(phone);
		// Rejects <, >, the full-width semicolon, curly single quotes and spaces; the escaped
		// space inside the class matches a space, not a backslash.
		Pattern p = Pattern.compile("[<>；‘’\\ ]");
		Matcher m = p.matcher(password);

		if (!phoneMatcher.matches()) {
			showToastRes(R.string.sign_up_phone_format_error);

		} else if (password.equals("")) {
			showToastRes(R.string.sign_up_password_null);

		} else if (passwordConfirm.equals("")) {
			showToastRes(R.string.sign_up_password_confirm_null);

		} else if ((password.length() < 6) || (password.length() > 20)
				|| m.find() || !isValidPassword(password)) {
			// Reached when the length is outside 6 to 20, a rejected character appears, or
			// isValidPassword fails; e.g. "abc12" has 5 characters and lands here.
			showToastRes(R.string.sign_up_password_error);

		} else if (!password.equals(passwordConfirm)) {
			showToastRes(R.string.sign_up_password_verified_error);
		} else {
			final NetworkInfo activeNetwork = CommonUtils
					.getActiveNetworkInfo(RegisterActivity.this);
			if (activeNetwork == null || !(activeNetwork.isConnected())) {
				showToastRes(R.string.check_network);
				return;
			}
			// A new request object is built on each valid submission and shares the activity's
			// handler.
			registerRequest = new UserUnbindCallback(handler);
			registerRequest.bindUserWithCode(phone, password, passwordConfirm, false);
			this.setSupportProgressBarIndeterminateVisibility(true);
		}
	}

	/**
	 * 密码验证是否合法.
	 */
	public static boolean isValidPassword(String pass_tmp) {
		boolean isValid = true;

		// 验证数字和字母组合的密码
		Pattern p = Pattern.compile("\\d");
		Matcher m = p.matcher(pass_tmp);
		// i counts the character classes present: digits, ASCII letters, and the allowed symbols
		// checked further down.
		int i = 0;
		if (m.find()) {
			i++;
		}
		p = Pattern.compile("[a-zA-Z]");
		m = p.matcher(pass_tmp);
		if (m.find()) {
			i++;
		}

		char[] chars = pass_tmp.toCharArray();
		int length = chars.length;
		p = Pattern.compile("[-\\da-zA-Z`=\"\\[\\],./~!@#$%^&*()_+|:]+");
		int invalidCount = 0;
		// Each character is matched alone against the allowed set of digits, letters and - ` = " [
		// ] , . / ~ ! @ # $ % ^ & * ( ) _ + | :; anything else, such as a space or '?', is counted
		// as invalid.
		for (int j = 0; j < length; j++) {
			m = p.matcher(String.valueOf(chars[j]));
			if (!m.find()) {
				invalidCount++;
			}
		}

		p = Pattern.compile("[-`=\"\\[\\],./~!@#$%^&*()_+|:]+");
		m = p.matcher(pass_tmp);
		if (m.find()) {
			i++;
		}
		// Valid needs no invalid characters and at least two classes: "abc123" and "abc!!!" pass,
		// while "abcdef" (one class) and "ab c12" (a space) fail.
		if ((invalidCount != 0) || (i < 2)) {
			isValid = false;
		} else {
			isValid = true;
		}
		return isValid;
	}

	private void bindViews() {
		phoneInput = (EditText) findViewById(R.id.phone);
		passwordInput = (EditText) findViewById(R.id.password);
		confirmInput = (EditText) findViewById(R.id.confirm);
		registerButton = (Button) findViewById(R.id.register);
		agreeCheck = (CheckBox) findViewById(R.id.agreed);
		keyboardLayout = (KeyboardLayout) findViewById(R.id.custom_layout);
		scrollView = (ScrollView) findViewById(R.id.custom_scroll_view);
		formLayout = (LinearLayout) findViewById(R.id.form);

		agreeCheck.setOnCheckedChangeListener(new AgreementCheckListener(this));
		termsLink = (TextView) findViewById(R.id.terms_link);
		privacyLink = (TextView) findViewById(R.id.privacy_link);

		termsLink.setOnClickListener(new MembershipClauseClickListener(this));
		privacyLink
				.setOnClickListener(new PaymentAgreementClickListener(this));

		/** 免费注册 **/
		registerButton.setOnClickListener(new RegisterActionListener(this));
		/** 键盘布局 **/
		keyboardLayout
				.setKeyboardStateListener(new KeyboardStateListener(this));
		confirmInput.setOnFocusChangeListener(new KeyboardFocusListener(this));
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		switch (requestCode) {
		case 1:
			// A RESULT_OK for request code 1 is forwarded with its data to this activity's caller
			// and the screen closes; other results for code 1 are ignored.
			if (Activity.RESULT_OK == resultCode) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitle("使用手机号注册");
		setSupportProgressBarIndeterminateVisibility(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bindViews();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
