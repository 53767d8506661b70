/*
 * Timer task that toggles the card activity's soft keyboard; because it is a toggle, it hides the
 * keyboard if it is already showing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

	final WeiBoCarteActivity activity;

	ShowKeyboardTask(WeiBoCarteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
