/*
 * Ends the captcha entry screen with RESULT_CANCELED, so the register screen that started it with
 * request code 1 receives a cancel.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.app.Activity;
import android.view.View;

class CaptchaCancelListener implements View.OnClickListener {

	final InputRegisterCaptchaActivity activity;

	CaptchaCancelListener(InputRegisterCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
