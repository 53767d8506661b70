package com.mivaro.mobile.ebuy.cloud.ui.area;

/**
 * Posted to the UI thread so notifyDataSetChanged runs there.
 */
class ShopNotifyRunnable implements Runnable {
    final ShopListAdapter adapter;

    ShopNotifyRunnable(ShopListAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        adapter.notifyDataSetChanged();
    }
}
