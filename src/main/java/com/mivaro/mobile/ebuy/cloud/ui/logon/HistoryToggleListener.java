/*
 * Opens the history popup below the bottom line when it is closed and switches the arrow to its
 * open image. It then drops focus and the soft keyboard from the account field. Closing is left to
 * the popup's own dismiss paths: outside touch, back, menu or picking an entry.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;

class HistoryToggleListener implements View.OnClickListener {

	final LoginPanel panel;

	private final ImageView arrowImg;
	private final ImageView bottomImg;

	HistoryToggleListener(LoginPanel panel, ImageView arrowImg, ImageView bottomImg) {
		this.panel = panel;
		this.arrowImg = arrowImg;
		this.bottomImg = bottomImg;
	}

	@Override
	public void onClick(View view) {
		if (!panel.historyPopup.isShowing()) {
			arrowImg.setImageResource(R.drawable.login_arrow_open_bt);
			panel.historyPopup.showAsDropDown(this.bottomImg);
			panel.accountInput.clearFocus();
			panel.hideKeyboard(panel.accountInput);
		}
	}
}
