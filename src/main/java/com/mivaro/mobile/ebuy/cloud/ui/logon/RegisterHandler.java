/*
 * Turns the registration request's reply into UI on the register screen, stopping its progress
 * spinner in both handled cases.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class RegisterHandler extends Handler {

	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Opens captcha entry with the phone and both passwords, using request code 1.
		case 787:
			activity.setSupportProgressBarIndeterminateVisibility(false);
			Intent intent = new Intent(activity, InputRegisterCaptchaActivity.class);
			intent.putExtra("registerId", activity.phone);
			intent.putExtra("registerPassword", activity.password);
			intent.putExtra("registerPasswordVerify", activity.passwordConfirm);
			activity.startActivityForResult(intent, 1);
			break;
		case 788:
			// Shows the reply object's text when it is non-empty, otherwise a fixed message.
			activity.setSupportProgressBarIndeterminateVisibility(false);
			String errMsg = String.valueOf(msg.obj);
			if (!TextUtils.isEmpty(errMsg)) {
				activity.showToast((CharSequence) errMsg);
			} else {
				activity.showToastRes(2131362474);
			}
			break;
		}
	}

}
