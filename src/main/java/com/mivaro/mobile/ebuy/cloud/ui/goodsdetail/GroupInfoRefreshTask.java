/*
 * Repeating one-second tick: each run schedules the activity's countdownTask again on
 * timerHandler, then calls requestDetail.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

class GroupInfoRefreshTask implements Runnable {

    final GroupInfoActivity activity;

    GroupInfoRefreshTask(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.timerHandler.postDelayed(this.activity.countdownTask, 1000L);
        this.activity.requestDetail();
    }
}
