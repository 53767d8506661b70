/*
 * Closes the history popup when menu or back is pressed, acting on key-down only. It returns true
 * for every key, so all key events reaching the popup view are consumed.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.view.KeyEvent;
import android.view.View;

class HistoryKeyListener implements View.OnKeyListener {

	final LoginPanel panel;

	HistoryKeyListener(LoginPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				panel.historyPopup.dismiss();
				break;
			case KeyEvent.KEYCODE_BACK:
				panel.historyPopup.dismiss();
				break;
			}
		}
		return true;
	}
}
