package com.mivaro.mobile.ebuy.cloud.ui.area;

/**
 * Posted to the UI thread so notifyDataSetChanged runs there.
 */
class ProvinceNotifyRunnable implements Runnable {
    final ProvinceListAdapter adapter;

    ProvinceNotifyRunnable(ProvinceListAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        adapter.notifyDataSetChanged();
    }
}
