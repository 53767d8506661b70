/*
 * Runnable that hides the city list activity's letter overlay view when run.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.view.View;

class HideOverlayRunnable implements Runnable {

	final CityListActivity activity;
	
	HideOverlayRunnable(
			CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}

	@Override
	public void run() {
		activity.letterOverlay.setVisibility(View.GONE);
	}

}
