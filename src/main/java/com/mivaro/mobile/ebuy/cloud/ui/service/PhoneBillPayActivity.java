/*
 * Confirms a phone top-up paid from the wallet. onCreate reads the recharge extras, turns the
 * reduced price from fen into yuan, parses the session's wallet balance and shows both values. One
 * PhoneBillPayClickListener serves the code and submit buttons. requestCode() locks the code
 * button, shows the overlay and submits a MobileVerifyCallback whose answers go to handler.
 * countdownTask relabels the code button once a second on that same handler until the count runs
 * out, then unlocks the button and stores zero under the start-time key.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.lookup.MobileVerifyCallback;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.math.BigDecimal;

/**
 * 话费充值 by wallet balance: shows the number, the amount and the balance, asks the pay code sent
 * by SMS (MobileVerifyCallback: 5121 sent, 5122 not) and the wallet password, then pays
 * (PhoneBillPayClickListener; the answers 11/12 go to PhoneBillPayHandler).
 */
public class PhoneBillPayActivity extends SuningEBuyActivity {

	/**
	 * Seconds the code button stays locked per request.
	 */
	private static final int COUNTDOWN = 60;

	String phoneNumber;
	String fillMoney;
	String reduceMoney;
	String ispType;
	String provinceId;
	String provinceName;
	String providerNo;
	String accountNo;

	/** The wallet balance and the amount paid, in yuan. */
	BigDecimal balance;
	BigDecimal payAmount;

	/** The server's message of a failed payment. */
	String smsCode = "";

	EditText codeEdit;
	EditText passwordEdit;
	Button codeButton;
	Button submitButton;

	/**
	 * Both the verify request and countdownTask use this handler, so the countdown's posts share
	 * its message queue.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new PhoneBillPayHandler(this);

	/** Receives the account sync's answer after a session error. */
	Handler countdownHandler = new Handler();

	/**
	 * Reset to COUNTDOWN when the count ends, so the next request starts a full wait.
	 */
	private int countdown = COUNTDOWN;

	/** Counts the resend wait down on the code button, one tick a second. */
	Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			// From 60 the button shows 60秒 down to 1秒 over 60 ticks, and the next tick restores
			// it, about a minute after the first run.
			if (countdown <= 0) {
				countdown = COUNTDOWN;
				codeButton.setText(R.string.get_verify_code);
				codeButton.setClickable(true);
				EnvConfig.getInstance().putLongPreference("staTime_PhoneBillPayActivity", 0L);
			} else {
				codeButton.setText(countdown + "秒");
				countdown--;
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_bill_pay);
		setTitle(R.string.charging_phone);
		// Extras are read without a null check, so the screen needs them.
		Bundle extras = getIntent().getExtras();
		phoneNumber = extras.getString("phonenumber");
		fillMoney = extras.getString("fillmoney");
		reduceMoney = extras.getString("reducemoney");
		ispType = extras.getString("ispType");
		provinceId = extras.getString("provinceId");
		provinceName = extras.getString("provinceName");
		providerNo = extras.getString("providerNo");
		accountNo = extras.getString("accountNo");
		// reducemoney is in fen, e.g. "4980" becomes 49.80.
		payAmount = new BigDecimal(reduceMoney).movePointLeft(2);
		String yifubao = UserSessionManager.getInstance().getYifubaoBalance();
		// A missing balance counts as 0. Grouping commas are removed because BigDecimal does not
		// accept them, e.g. "1,234.50" parses as 1234.50.
		balance = new BigDecimal(TextUtils.isEmpty(yifubao) ? "0" : yifubao.replace(",", "").trim());

		((TextView) findViewById(R.id.phonepaybill_number)).setText(phoneNumber);
		((TextView) findViewById(R.id.phonepaybill_amount)).setText(getString(R.string.phonepaybill_amount, payAmount.toPlainString()));
		((TextView) findViewById(R.id.phonepaybill_balance)).setText(getString(R.string.phonepaybill_balance, balance.toPlainString()));
		codeEdit = (EditText) findViewById(R.id.phonepaybill_code);
		passwordEdit = (EditText) findViewById(R.id.phonepaybill_password);
		codeButton = (Button) findViewById(R.id.phonepaybill_code_button);
		submitButton = (Button) findViewById(R.id.phonepaybill_submit_pay);
		PhoneBillPayClickListener listener = new PhoneBillPayClickListener(this);
		codeButton.setOnClickListener(listener);
		submitButton.setOnClickListener(listener);
	}

	/** Asks for the pay code, sent to the mobile of the account. */
	void requestCode() {
		// Locked before the request, so further taps send nothing while it runs; countdownTask
		// unlocks it when its count ends.
		codeButton.setClickable(false);
		showMessage(R.string.loading);
		MobileVerifyCallback verify = new MobileVerifyCallback(handler);
		// The code goes to the session's profile phone, not to the number being recharged.
		verify.setMobile(UserSessionManager.getInstance().getProfilePhone());
		verify.submit();
	}

	/** The wallet password must be given. */
	boolean checkPassword() {
		// The password is checked untrimmed.
		if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
			showToast(getString(R.string.phonepaybill_password_null));
			return false;
		}
		return true;
	}

	void showMessage(int resId) {
		showLoadingOverlay();
	}

	void hideLoading() {
		hideLoadingOverlay();
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	void showDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.btn_ok, null).show();
	}
}
