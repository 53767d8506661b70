package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.regex.Pattern;

/**
 * Step two of the password reset: the SMS code sent to the "account" phone (step 2 of the reset
 * request), with a 60-second wait before the code may be sent again (step 11). The deadline is
 * kept in the RESET_PWD_CODE_TIME preference so the wait survives leaving the screen.
 */
public class ResetPwdStep2Activity extends BaseActivity implements View.OnClickListener {

	String account;
	EditText codeInput;
	/** Seconds left before the code may be sent again. */
	int countdown;
	Handler handler = new ResetPwdStep2Handler(this);
	private TextView countdownText;
	private Button resendButton;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		account = getIntent().getStringExtra("account");
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		TextView tip = new TextView(this);
		tip.setText("验证码已发送到您的手机号码 " + account);
		codeInput = new EditText(this);
		codeInput.setHint("请输入短信验证码");
		codeInput.addTextChangedListener(new PwdInputWatcher(this));
		countdownText = new TextView(this);
		resendButton = new Button(this);
		resendButton.setText("重新获取验证码");
		nextButton = new Button(this);
		nextButton.setText("下一步");
		form.addView(tip);
		form.addView(codeInput);
		form.addView(countdownText);
		form.addView(resendButton);
		form.addView(nextButton);
		setContentView(form);
		setTitle("找回密码");
		setSupportProgressBarIndeterminateVisibility(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		resendButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// Step one has just sent the first code.
		startCountdown();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ticks stop while paused; the wait left is worked out again from the stored deadline.
		long left = (EnvConfig.getInstance().getLongPreference("RESET_PWD_CODE_TIME", -1L) - System.currentTimeMillis()) / 1000L;
		if (left > 0) {
			countdown = (int) left;
			handler.removeMessages(1);
			handler.sendEmptyMessage(1);
		} else {
			showResendButton();
		}
	}

	final void startCountdown() {
		EnvConfig.getInstance().putLongPreference("RESET_PWD_CODE_TIME", System.currentTimeMillis() + 60 * 1000L);
		countdown = 60;
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
	}

	final void showCountdown(int seconds) {
		resendButton.setVisibility(View.GONE);
		countdownText.setVisibility(View.VISIBLE);
		countdownText.setText(seconds + "秒后可重新获取验证码");
	}

	final void showResendButton() {
		countdownText.setVisibility(View.GONE);
		resendButton.setVisibility(View.VISIBLE);
	}

	/** Whether the text holds at least one digit or letter. */
	final boolean hasDigitOrLetter(CharSequence text) {
		return Pattern.compile("[0-9a-zA-Z]").matcher(text).find();
	}

	@Override
	public void onClick(View v) {
		if (v == resendButton) {
			setSupportProgressBarIndeterminateVisibility(true);
			TaskCoreManager.getInstance().submit(new ResetPwdSendTask(handler, account, null, null, 11, null));
		} else if (v == nextButton) {
			String code = codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				showToast("请输入短信验证码");
				return;
			}
			setSupportProgressBarIndeterminateVisibility(true);
			TaskCoreManager.getInstance().submit(new ResetPwdSendTask(handler, account, code, null, 2, null));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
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
