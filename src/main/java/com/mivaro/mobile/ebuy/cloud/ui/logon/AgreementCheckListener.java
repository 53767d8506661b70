/*
 * Keeps RegisterActivity's register button enabled exactly while the watched checkbox is checked;
 * unchecking it disables the button again at once.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	AgreementCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.registerButton.setEnabled(true);
		} else {
			activity.registerButton.setEnabled(false);
		}
	}

}
