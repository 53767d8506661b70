package com.mivaro.mobile.ebuy.cloud.ui.area;

/**
 * Posted so that the street adapter refreshes on whatever thread runs it.
 */
class AdapterRefreshRunnable implements Runnable {

	final StreetListAdapter adapter;

	AdapterRefreshRunnable(StreetListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}

}
