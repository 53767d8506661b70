/*
 * Opens the album list popup when the activity's bottom bar is tapped; a tap on any other view id
 * falls through the switch and does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class AlbumButtonClickListener implements View.OnClickListener {
	final AblumRecentActivity activity;

	AlbumButtonClickListener(AblumRecentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
		case R.id.ablum_bottom_bar:
			// The popup is built once, on the first tap, and stored on the activity, so later taps
			// show the same window; the 1 makes it use AlbumListAdapter.
			if (activity.popupWindow == null)
				activity.popupWindow = new AlbumPopupWindow(activity, activity.imageList, activity.backgroundLoader, 1);
			activity.showAlbumPopup();
			break;
		}
	}
}
