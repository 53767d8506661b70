package com.mivaro.mobile.ebuy.cloud.ui.area;

/**
 * Posted to the UI thread so notifyDataSetChanged runs there.
 */
class DistrictNotifyRunnable implements Runnable {
    final DistrictListAdapter adapter;

    DistrictNotifyRunnable(DistrictListAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        adapter.notifyDataSetChanged();
    }
}
