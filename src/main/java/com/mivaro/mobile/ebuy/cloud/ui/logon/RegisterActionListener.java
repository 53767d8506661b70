/*
 * Forwards a tap to RegisterActivity.register; the listener adds no checks of its own.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.view.View;

class RegisterActionListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterActionListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.register();
	}

}
