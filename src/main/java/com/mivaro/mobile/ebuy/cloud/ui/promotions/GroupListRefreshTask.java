/*
 * Runnable whose only work is calling GroupListActivity.tickCountdowns, so the countdown update
 * can be handed to anything that runs Runnables.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

class GroupListRefreshTask implements Runnable {
    final GroupListActivity activity;

    GroupListRefreshTask(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.tickCountdowns();
    }
}
