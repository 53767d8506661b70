/*
 * Main-thread message handler for ResetPwdStep2Activity. It drives a one-second code-resend
 * countdown and reacts to request replies. Message 1 ticks the countdown and queues the next tick
 * while the activity is not paused. Message 789 carries an Integer result code and 790 an error
 * text. The no-argument super() binds the handler to the Looper of the thread that constructs it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

class ResetPwdStep2Handler extends Handler {

    final ResetPwdStep2Activity activity;

    ResetPwdStep2Handler(ResetPwdStep2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // At zero the RESET_PWD_CODE_TIME preference is set to -1 and the resend button
                // comes back. No further tick is queued here, so the loop ends.
                if (activity.countdown < 1) {
                    EnvConfig.getInstance().putLongPreference("RESET_PWD_CODE_TIME", -1L);
                    activity.showResendButton();
                } else {
                    // Post-decrement shows the current value and then lowers it. Starting at 3,
                    // the user sees 3, 2, 1, and the fourth tick finds 0 and ends the countdown.
                    activity.showCountdown(activity.countdown--);
                    // While paused, no tick is queued and the countdown stops at its current
                    // value.
                    if (!activity.isPaused) {
                        activity.handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
                break;
            case 789:
                // msg.obj must be an Integer here. 11 hides the progress indicator, starts the
                // countdown and shows the send-success string. 2 opens ResetPwdStep3Activity with
                // the account for a result. Any other value does nothing.
                if ((Integer) msg.obj == 11) {
                    activity.setSupportProgressBarIndeterminateVisibility(false);
                    activity.startCountdown();
                    activity.showToastRes(R.string.reset_pwd_send_code_success);
                } else if ((Integer) msg.obj == 2) {
                    Intent intent = new Intent(activity, ResetPwdStep3Activity.class);
                    intent.putExtra("account", activity.account);
                    activity.startActivityForResult(intent, 0);
                }
                break;
            case 790:
                activity.setSupportProgressBarIndeterminateVisibility(false);
                String msgStr = (String) msg.obj;
                // Null or empty text falls back to the generic action_fail string.
                if (msgStr == null || TextUtils.isEmpty(msgStr)) {
                    activity.showToastRes(R.string.action_fail);
                } else {
                    activity.showToast(msgStr);
                }
                break;
        }
    }
}
