/*
 * Runnable that refreshes the owning ListRefresher's adapter, doing nothing while that adapter is
 * null.
 */
package com.mivaro.mobile.ebuy.cloud.list;

class ListRefreshTask implements Runnable {

    final ListRefresher owner;

    ListRefreshTask(ListRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
