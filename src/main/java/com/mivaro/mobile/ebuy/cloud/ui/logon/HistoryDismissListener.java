/*
 * When the history popup closes, this restores the arrow's closed image and moves focus to the
 * account field. Focus stays put if the password field already holds it, as it does after picking
 * an entry.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mivaro.mobile.ebuy.cloud.R;

class HistoryDismissListener implements PopupWindow.OnDismissListener {

	final LoginPanel panel;

	private final ImageView arrowImg;

	HistoryDismissListener(LoginPanel panel, ImageView arrowImg) {
		this.panel = panel;
		this.arrowImg = arrowImg;
	}

	@Override
	public void onDismiss() {
		arrowImg.setImageResource(R.drawable.login_arrow_bt);
		if (!panel.passwordInput.isFocused()) {
			panel.accountInput.requestFocus();
		}
	}
}
