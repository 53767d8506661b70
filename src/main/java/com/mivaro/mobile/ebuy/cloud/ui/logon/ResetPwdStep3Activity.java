package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;

/**
 * Step three of the password reset: the new password, checked with the sign-up rules and sent
 * as step 3 of the reset request. On success the account and new password go back to the caller.
 */
public class ResetPwdStep3Activity extends BaseActivity implements View.OnClickListener {

	String account;
	String password;
	private EditText passwordInput;
	private EditText confirmInput;
	private Handler handler = new ResetPwdStep3Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		account = getIntent().getStringExtra("account");
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		passwordInput = new EditText(this);
		passwordInput.setHint("请输入新密码");
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmInput = new EditText(this);
		confirmInput.setHint("请再次输入新密码");
		confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button submitButton = new Button(this);
		submitButton.setText("完成");
		form.addView(passwordInput);
		form.addView(confirmInput);
		form.addView(submitButton);
		setContentView(form);
		setTitle("找回密码");
		setSupportProgressBarIndeterminateVisibility(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String newPassword = passwordInput.getText().toString().trim();
		if (newPassword.length() < 6 || newPassword.length() > 20 || !RegisterActivity.isValidPassword(newPassword)) {
			showToastRes(R.string.sign_up_password_error);
		} else if (!newPassword.equals(confirmInput.getText().toString().trim())) {
			showToastRes(R.string.sign_up_password_verified_error);
		} else {
			password = newPassword;
			setSupportProgressBarIndeterminateVisibility(true);
			TaskCoreManager.getInstance().submit(new ResetPwdSendTask(handler, account, null, null, 3, newPassword));
		}
	}

	/** The password is reset: the caller logs in with it. */
	final void finishWithResult() {
		Intent data = new Intent();
		data.putExtra("account", account);
		data.putExtra("password", password);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
