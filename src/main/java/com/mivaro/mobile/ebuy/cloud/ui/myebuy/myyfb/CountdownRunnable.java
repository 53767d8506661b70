/*
 * Drives YfbBindMobileActivity's countdown through that activity's countdown, countdownTotal,
 * sendCodeButton and timerHandler fields. Each run that has time left posts itself again one
 * second later, and the run that finds zero ends the chain.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * Counts the resend wait down on the get-code button, one tick a second; at zero the button is
 * enabled again, the count starts over and the stored send time is cleared.
 */
class CountdownRunnable implements Runnable {
    final YfbBindMobileActivity activity;

    CountdownRunnable(YfbBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown <= 0) {
            activity.countdown = activity.countdownTotal;
            activity.sendCodeButton.setText(R.string.get_verify_code);
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setBackgroundResource(R.drawable.btn_selector);
            EnvConfig.getInstance().putLongPreference("staTime_YfbBindMobileActivity", 0L);
        } else {
            activity.sendCodeButton.setText(activity.countdown + "秒");
            // The count is shown before it is decremented. From 60 the button reads "60秒" down to
            // "1秒", and the next run, one second later, resets it.
            activity.countdown--;
            activity.timerHandler.postDelayed(this, 1000);
        }
    }
}
