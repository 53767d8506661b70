package com.mivaro.mobile.ebuy.cloud.ui.area;

import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

import java.util.List;

/**
 * Posted so that the street adapter takes the new list and refreshes on whatever thread runs it.
 */
class AdapterRefreshRunnable implements Runnable {

	final StreetListAdapter adapter;
	private final List<Area> areas;

	AdapterRefreshRunnable(StreetListAdapter adapter, List<Area> areas) {
		this.adapter = adapter;
		this.areas = areas;
	}

	@Override
	public void run() {
		adapter.areas = areas;
		adapter.notifyDataSetChanged();
	}

}
