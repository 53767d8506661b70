/*
 * Opens the feedback screen from the popup's host activity, then dismisses the popup.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.popup;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.me.MeFeedBackActivity;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

class FeedbackClickListener implements View.OnClickListener {

	final LogoutPopup popup;
	
	FeedbackClickListener(LogoutPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		// popup.context is the Activity that was given to the LogoutPopup constructor.
		ActivityNavigator.startActivity(popup.context, MeFeedBackActivity.class);
        popup.dismiss();
	}

}
