/*
 * Drives a one-minute countdown on the activity's get-code button by reposting itself through the
 * activity's handler every second. While counting it shows the remaining seconds with the button
 * disabled; once the count reaches zero it restores the button's text, colour and enabled state.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import com.mivaro.mobile.ebuy.cloud.R;

class CountdownRunnable implements Runnable {
    final MergeRegisterActivity activity;
    /**
     * Counts down from 60. The first run shows 60, so it is the 61st run, about 60 s after the
     * first, that finds 0 and re-enables the button.
     */
    private int secondsLeft;
 
    CountdownRunnable(MergeRegisterActivity mergeRegisterActivity) {
        this.activity = mergeRegisterActivity;
        secondsLeft = 60;
    }

    @Override
    public void run() {
        // Resetting to 60 lets the same instance be posted again for a later resend.
        if (secondsLeft == 0) {
            //Time's up, reset countdown. Set UI to allow user to resend text.
            secondsLeft = 60;
            activity.getCodeButton.setText(activity.getResources().getString(R.string.merge_text3));
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setTextColor(activity.getResources().getColorStateList(R.drawable.verify_text_color_select));
        } else {
            //Run it again after 1 second.
            activity.getCodeButton.setText(Integer.toString(secondsLeft) + "秒");
            secondsLeft--;
            activity.getCodeButton.setEnabled(false); //disable button 
            activity.getCodeButton.setTextColor(activity.getResources().getColorStateList(R.drawable.verify_text_color_unselect));
            // Each run schedules the next one on the activity's handler, which keeps the countdown
            // going.
            activity.handler.postDelayed(this, 1000);
        }
    }

}
