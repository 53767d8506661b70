package com.mivaro.mobile.ebuy.cloud.ui.home.popup;

import android.view.View;

/**
 * Given to the logout confirmation dialog as the handler that takes no action.
 */
class NoopClickListener implements View.OnClickListener {

	final LogoutPopup popup;
	
	NoopClickListener(LogoutPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// noop
	}

}
