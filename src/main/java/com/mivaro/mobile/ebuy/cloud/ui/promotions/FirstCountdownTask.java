/*
 * Runs one tick of a countdown on the activity's shared endMillis field. A value of zero or more
 * is drawn into the countdown view and then lowered by one second. A negative value instead sends
 * the four views to the activity's handler as a message with what set to 306.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/*--------------------------------
 功能： 倒计时, 每次减少1000毫秒;
-----------------------------------*/
class FirstCountdownTask implements Runnable {
    final GroupListActivity activity;
    private final TextView firstView;
    private final TextView countdownView;
    private final ImageView imageView;
    private final Button button;

    FirstCountdownTask(GroupListActivity activity, TextView firstView, TextView secondView, ImageView imageView,
            Button button) {
        this.activity = activity;
        this.firstView = firstView;
        this.countdownView = secondView;
        this.imageView = imageView;
        this.button = button;
    }

    @Override
    public void run() {
        // 结束
        if (activity.endMillis < 0) {
            Message message = new Message();
            Object[] state = new Object[4];
            state[0] = this.firstView;
            state[1] = this.countdownView;
            state[2] = this.imageView;
            state[3] = this.button;
            message.obj = state;
            message.what = 306;
            activity.handler.sendMessage(message);
        } else {
            activity.updateCountdownText(this.activity.endMillis, countdownView);
            activity.endMillis -= 1000;
        }

    }

}
