/*
 * Closes the popup on any touch that reaches its content view, and returns true so the event goes
 * no further.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.popup;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {

	final LogoutPopup popup;
	
	DismissTouchListener(LogoutPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
        return true;
	}

}
