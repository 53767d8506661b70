/*
 * Wraps a ScheduledFuture so that cancelling it can be handed to anything that takes a Runnable;
 * cancel(true) also interrupts the task if it is running at that moment.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import java.util.concurrent.ScheduledFuture;

/*--------------------------------
 功能： 取消定时任务;
-----------------------------------*/
class FutureCanceller implements Runnable {
    final GroupListActivity activity;
    private final ScheduledFuture future;

    FutureCanceller(GroupListActivity activity, ScheduledFuture future) {
        this.activity = activity;
        this.future = future;
    }

    @Override
    public void run() {
        this.future.cancel(true);
    }
}
