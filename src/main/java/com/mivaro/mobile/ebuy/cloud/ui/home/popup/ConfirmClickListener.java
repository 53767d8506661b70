/*
 * Shows the logout confirmation dialog and then dismisses the popup, so the dialog is left in its
 * place.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.popup;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final LogoutPopup popup;
	
	ConfirmClickListener(LogoutPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.showLogoutConfirm();
		popup.dismiss();
	}

}
