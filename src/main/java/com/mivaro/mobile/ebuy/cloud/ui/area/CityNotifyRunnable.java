package com.mivaro.mobile.ebuy.cloud.ui.area;

/**
 * Posted to the UI thread so notifyDataSetChanged runs there.
 */
class CityNotifyRunnable implements Runnable {
    final CityListAdapter adapter;

    CityNotifyRunnable(CityListAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        adapter.notifyDataSetChanged();
    }
}
