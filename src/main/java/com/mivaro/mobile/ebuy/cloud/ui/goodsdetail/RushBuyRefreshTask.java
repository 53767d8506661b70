package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

/**
 * Countdown tick: reschedules itself every second and calls onCountdownTick on each tick.
 */
class RushBuyRefreshTask implements Runnable {

    final RushBuyInfoActivity activity;

    RushBuyRefreshTask(RushBuyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.countdownHandler.postDelayed(this.activity.countdownTask, 1000L);
        this.activity.onCountdownTick();
    }
}
