package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.view.View;

/**
 * The "stay" answer of the leave-sign-up dialog: the dialog closes and the code entry goes on, so
 * nothing more is done here.
 */
class CaptchaClickListener implements View.OnClickListener {

	final InputRegisterCaptchaActivity activity;

	CaptchaClickListener(InputRegisterCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
