/*
 * Used by the logout confirmation dialog; a click asks the popup's host activity to log out.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.popup;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

	final LogoutPopup popup;
	
	LogoutClickListener(LogoutPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.logout();
	}

}
