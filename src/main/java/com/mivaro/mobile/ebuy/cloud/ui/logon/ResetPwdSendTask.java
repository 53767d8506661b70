package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.membercard.SmsSendCallback;

/**
 * Runs one step of the password reset off the main thread (the request is synchronous); the
 * handler gets 789 with the step on success or 790 with the reason.
 */
class ResetPwdSendTask implements Runnable {

	private final Handler handler;
	private final String phone;
	private final String code;
	private final String codeId;
	private final int step;
	private final String password;

	ResetPwdSendTask(Handler handler, String phone, String code, String codeId, int step, String password) {
		this.handler = handler;
		this.phone = phone;
		this.code = code;
		this.codeId = codeId;
		this.step = step;
		this.password = password;
	}

	@Override
	public void run() {
		new SmsSendCallback(handler).sendCode(phone, code, codeId, step, password);
	}
}
