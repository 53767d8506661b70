package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

/**
 * Countdown tick: reschedules itself every second and calls showEmpty on each tick.
 */
class RushBuyRefreshTask implements Runnable {

    final RushBuyInfoActivity activity;

    RushBuyRefreshTask(RushBuyInfoActivity paramRushBuyInfoActivity) {
        this.activity = paramRushBuyInfoActivity;
    }

    @Override
    public void run() {
        this.activity.timerHandler.postDelayed(this.activity.countdownTask, 1000L);
        this.activity.showEmpty();
    }
}
