package com.mivaro.mobile.ebuy.cloud.ui.area;

import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

import java.util.List;

/**
 * Posted to the UI thread so the new list is swapped in and notifyDataSetChanged runs there.
 */
class CityNotifyRunnable implements Runnable {
    final CityListAdapter adapter;
    private final List<Area> areas;

    CityNotifyRunnable(CityListAdapter adapter, List<Area> areas) {
        this.adapter = adapter;
        this.areas = areas;
    }

    public void run() {
        adapter.areas = areas;
        adapter.notifyDataSetChanged();
    }
}
