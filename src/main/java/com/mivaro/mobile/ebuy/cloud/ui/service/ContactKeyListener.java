/*
 * Key listener for the contact search field that hides the soft keyboard when Enter is pressed and
 * consumes that key, passing every other key on.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ContactKeyListener implements View.OnKeyListener {

	final ContactListViewActivity activity;

	ContactKeyListener(ContactListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// The event action is not checked, so both the down and the up event of Enter land here
		// and both are consumed.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// 隐藏软键盘
			InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
			}
			return true;
		} else {
			return false;
		}
	}
}
