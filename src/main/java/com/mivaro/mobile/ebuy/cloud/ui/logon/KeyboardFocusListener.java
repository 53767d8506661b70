/*
 * Scrolls the register form into view when a field gains focus while the last state recorded by
 * KeyboardStateListener is -3. All other focus changes do nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.KeyboardLayout;

class KeyboardFocusListener implements View.OnFocusChangeListener {

	final RegisterActivity activity;

	KeyboardFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if ((hasFocus) && (activity.pendingResultCode == -3)) {
			KeyboardLayout.scrollToView(activity.scrollView, activity.formLayout);
		}
	}

}
