/*
 * Opens the settings screen from the popup's host activity, then dismisses the popup.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.popup;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

class SettingsClickListener implements View.OnClickListener {

	final LogoutPopup popup;
	
	SettingsClickListener(LogoutPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startActivity(popup.context, SettingsActivity.class);
    	popup.dismiss();
	}

}
