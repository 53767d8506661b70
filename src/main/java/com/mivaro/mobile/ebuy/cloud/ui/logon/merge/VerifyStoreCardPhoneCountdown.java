/*
 * Drives the once-a-second countdown on VerifyStoreCardPhoneActivity's get-code button. Each run
 * shows the remaining seconds, disables the button and reposts itself on the activity's handler.
 * The run that finds zero restores the label, re-enables the button and resets the count.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import com.mivaro.mobile.ebuy.R;

class VerifyStoreCardPhoneCountdown implements Runnable {
    final VerifyStoreCardPhoneActivity activity;
    private int remainingSeconds;

    VerifyStoreCardPhoneCountdown(VerifyStoreCardPhoneActivity activity) {
        this.activity = activity;
        this.remainingSeconds = 60;
    }

    @Override
    public void run() {
        // Starting from 60, the runs show 60 down to 1. The next run, about sixty seconds after
        // the first, finds 0 and resets, so the same object can be posted again after another
        // send.
        if (this.remainingSeconds == 0) {
            this.remainingSeconds = 60;
            this.activity.getCodeButton.setText(this.activity.getResources().getString(R.string.merge_get_verify_code));
            this.activity.getCodeButton.setEnabled(true);
            this.activity.getCodeButton.setTextColor(this.activity.getResources().getColorStateList(R.color.orange));
        } else {
            this.activity.getCodeButton.setText((new StringBuilder(String.valueOf(Integer.toString(this.remainingSeconds)))).append("秒").toString());
            --this.remainingSeconds;
            this.activity.getCodeButton.setEnabled(false);
            this.activity.getCodeButton.setTextColor(this.activity.getResources().getColorStateList(R.color.gray_99));
            this.activity.handler.postDelayed(this, 1000L);
        }

    }
}
