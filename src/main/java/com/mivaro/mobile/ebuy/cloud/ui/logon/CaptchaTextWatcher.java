package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed verification code free of spaces, which a code never contains.
 */
class CaptchaTextWatcher implements TextWatcher {

	final InputRegisterCaptchaActivity activity;

	CaptchaTextWatcher(InputRegisterCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		for (int i = s.length() - 1; i >= 0; i--) {
			if (s.charAt(i) == ' ') {
				s.delete(i, i + 1);
				i = Math.min(i, s.length());
			}
		}
	}
}
