/*
 * Lets a user registering by phone enter the confirmation code, with the registration id and both
 * passwords taken from intent extras. The code can be resent or submitted, and a countdown runs
 * before resending is offered. The deadline is stored in EnvConfig under "SIGN_UP_CODE_TIME".
 * onCreate refreshes it when under a second remains, and onResume converts it to seconds and posts
 * message 1 to the handler. The two request objects are given that same handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.app.Dialog;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.membercard.UserBindCallback;
import com.mivaro.mobile.ebuy.cloud.membercard.UserUnbindCallback;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 输入免费用户注册确认码界面. */
public class InputRegisterCaptchaActivity extends BaseActivity implements
		View.OnClickListener {
	private Bundle extras;

	String registerId;

	String registerPassword;

	private String registerPasswordVerify;

	private TextView tipView;

	private Button submitButton;

	EditText captchaInput;

	private TextView resendView;
	private TextView countdownView;

	private UserBindCallback verifyRequest;

	private UserUnbindCallback resendRequest;

	/** 剩余秒数. */
	int countdownSeconds = 0;

	/** 处理器. */
	Handler handler = new InputRegisterCaptchaHandler(this);

	/**
	 * Used when no time remains: makes the resend link visible and sets a static prompt in place
	 * of the seconds.
	 */
	void addLoadingOverlay() {
		resendView.setVisibility(View.VISIBLE);
		countdownView.setText("若未收到请稍候重新获取验证码");
	}

	/**
	 * Hides the resend link while time remains and shows the seconds, e.g. 45 is written just
	 * before 秒.
	 */
	void showCountdown(final int seconds) {
		resendView.setVisibility(View.GONE);
		countdownView.setText(String.format(
				"若未收到请稍后重新获取验证码 %d秒", seconds));
		countdownView.setVisibility(View.VISIBLE);
	}

	/**
	 * Stores a deadline 60,000 ms ahead, sets countdownSeconds to 60 and posts message 1, so
	 * onResume can later recompute the time left.
	 */
	final void startCountdown() {
		int timeout = 60 * 1000;
		long expire = System.currentTimeMillis()
				+ 60 * 1000;
		EnvConfig.getInstance().putLongPreference("SIGN_UP_CODE_TIME", expire);
		countdownSeconds = timeout / 1000;
		handler.sendEmptyMessage(1);
	}

	/** 判断是否有字母或数字组合. */
	private boolean hasDigitAndLetter(final CharSequence input) {
		boolean hasLetter = false;
		boolean hasNumber = false;

		// 创建 Pattern 对象
		Pattern p = Pattern.compile("\\d");

		// 现在创建 matcher 对象
		Matcher m = p.matcher(input);

		if (m.find()) {
			hasNumber = true;
		}

		p = Pattern.compile("[a-zA-Z]");
		m = p.matcher(input);

		if (m.find()) {
			hasLetter = true;
		}

		// True when at least one digit or one ASCII letter appears; only input with neither, such
		// as "----", fails, while "abcd" passes.
		if (((hasLetter ? 1 : 0) + (hasNumber ? 1 : 0)) < 1) {
			return false;
		} else {
			return true;
		}
	}

	/** 显示手机号提示. */
	private void showPhoneHint() {
		final SpannableString spannable = new SpannableString("验证码已发送到您的手机号码 "
				+ registerId);
		// The prefix is 13 characters plus a space, so the blue span starts at index 14 and covers
		// only registerId, e.g. an 11-character id spans 14 to 25.
		final int count = "验证码已发送到您的手机号码 ".length();
		int color = getResources().getColor(R.color.blue);
		spannable.setSpan(new ForegroundColorSpan(color), count, spannable
				.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tipView.setText(spannable);
	}

	/** 初始化界面视图. */
	private void initViews() {
		tipView = (TextView) findViewById(R.id.tip);
		showPhoneHint();
		resendView = (TextView) findViewById(R.id.resend);
		countdownView = (TextView) findViewById(R.id.countdown);
		captchaInput = (EditText) findViewById(R.id.captcha);
		submitButton = (Button) findViewById(R.id.submit);
		resendView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		captchaInput.addTextChangedListener(new CaptchaTextWatcher(this));
	}

	private void readArguments() {
		extras = getIntent().getExtras();
		registerId = extras.getString("registerId");
		registerPassword = extras.getString("registerPassword");
		registerPasswordVerify = extras.getString("registerPasswordVerify");

		// Any missing or empty extra logs and calls finish(), which only schedules closing, so
		// onCreate still goes on to run initViews.
		if (TextUtils.isEmpty(registerId)) {
			LogUtil.logMessage(this, "illegal argument");
			finish();
		} else if (TextUtils.isEmpty(registerPassword)) {
			LogUtil.logMessage(this, "illegal argument");
			finish();

		} else if (TextUtils.isEmpty(registerPasswordVerify)) {
			LogUtil.logMessage(this, "illegal argument");
			finish();

		}
	}

	/** 确认退出. */
	private void confirmExit() {
		// Yes/no dialog titled with the app name and the sign_up_give_up message;
		// CaptchaClickListener and CaptchaCancelListener handle the answer.
		final ManagedDialog dialog = DialogHelper.createButtonDialog(this,
				new CaptchaClickListener(this),
				new CaptchaCancelListener(this), null);
		DialogHelper.showDialogWithButtons(this, dialog,
				getString(R.string.app_name),
				getString(R.string.sign_up_give_up),
				getString(R.string.dialog_button_yes),
				getString(R.string.dialog_button_no));
	}

	/** 倒数结束. */
	final void onCountdownEnd() {

	}

	/**
	 * Unlike startCountdown, posts message 1 with arg1 set to 60 and leaves countdownSeconds
	 * unchanged.
	 */
	private void restartCountdown() {
		int nSecond = 60;
		long expire = System.currentTimeMillis() + nSecond * 1000;
		EnvConfig.getInstance().putLongPreference("SIGN_UP_CODE_TIME", expire);
		Message msg = handler.obtainMessage(
				1, nSecond, 0);
		handler.sendMessage(msg);

	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View v) {
		// Both buttons need a connected network; otherwise only a toast shows and nothing is sent.
		final NetworkInfo activeNetwork = CommonUtils
				.getActiveNetworkInfo(InputRegisterCaptchaActivity.this);
		if (activeNetwork == null || !(activeNetwork.isConnected())) {
			showToastRes(R.string.check_network);
			return;
		}
		if (v.getId() == R.id.resend) {
			// Resend repeats the registration call with the id and both passwords, last argument
			// true.
			resendRequest.bindUserWithCode(registerId, registerPassword, registerPasswordVerify, true);
			setSupportProgressBarIndeterminateVisibility(true);
		} else if (v.getId() == R.id.submit) {
			// The trimmed code must be non-empty, 4 to 10 characters and contain a digit or
			// letter: "12a" is rejected as too short, while "a1b2" is sent and the 60-second
			// deadline restarts.
			String key = captchaInput.getText().toString().trim();
			if (key.equals("")) {
				showToast("手机验证码不能为空");
			} else if ((key.length() > 10) || (key.length() < 4)
					|| !hasDigitAndLetter(key)) {
				showToast("验证码错误或已失效，请重新输入！");
			} else {
				verifyRequest.bindUser(registerId, registerPassword, registerPasswordVerify, key, true);
				setSupportProgressBarIndeterminateVisibility(true);
				restartCountdown();
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The progress feature must be requested before any content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_input_captcha);
		setTitle("请填写验证码");
		setSupportProgressBarIndeterminateVisibility(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// readArguments comes first because initViews shows registerId in the hint.
		readArguments();
		initViews();
		resendRequest = new UserUnbindCallback(handler);
		verifyRequest = new UserBindCallback(handler);

		// 剩余不足一秒时重新设定截止时间
		long startTime = EnvConfig.getInstance().getLongPreference(
				"SIGN_UP_CODE_TIME", -1l);
		// On a first visit the -1 default makes leftTime hugely negative, so a fresh 60-second
		// deadline is written; a deadline over a second away is kept, so reopening the screen
		// continues the same countdown.
		long leftTime = startTime - System.currentTimeMillis();
		if (1000L > leftTime) {
			long expire = System.currentTimeMillis() + 60 * 1000;
			EnvConfig.getInstance().putLongPreference("SIGN_UP_CODE_TIME", expire);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back is handled here without reaching the superclass, so it opens the exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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

	/** 界面重新显示. */
	@Override
	protected void onResume() {
		super.onResume();

		// 计算开始时间与当前时间之间的差值[转换成秒]
		long startTime = EnvConfig.getInstance().getLongPreference(
				"SIGN_UP_CODE_TIME", -1l);
		// Integer division truncates: 59,900 ms left gives 59, and anything under 1,000 ms gives
		// 0, which shows the resend link with countdownSeconds 0.
		int leftTime = (int) ((startTime - System.currentTimeMillis()) / 1000l);

		if (1 > leftTime) {
			addLoadingOverlay();
			countdownSeconds = 0;
		} else {
			countdownSeconds = leftTime;
			handler
					.sendEmptyMessage(1);
		}
	}
}
