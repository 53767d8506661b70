/*
 * Dispatches taps by view identity. Both the send-code text and the captcha image reload the
 * captcha, and the next button submits the step.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.view.View;

class ResetPwdClickListener implements View.OnClickListener {

	final ResetPwdStep1Activity activity;

	ResetPwdClickListener(ResetPwdStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view == activity.sendCodeText) {
			activity.loadCaptcha();
		} else if (view == activity.refreshImage) {
			activity.loadCaptcha();
		} else if (view == activity.nextButton) {
			activity.submit();
		}
	}

}
