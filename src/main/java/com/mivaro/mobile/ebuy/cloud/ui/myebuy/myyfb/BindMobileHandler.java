/*
 * Runs on the thread that created it and maps each message code to a change on
 * YfbBindMobileActivity. Codes it does not handle fall to default and are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * Answers of the bind-mobile screen's requests: 526/527 the SMS code was sent or not, 5889/5890 the
 * code of a bound mobile was verified or not, 5891/5892 the account query, 535 a network failure.
 */
class BindMobileHandler extends Handler {
    final YfbBindMobileActivity activity;

    BindMobileHandler(YfbBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler is called first; the real work is done by the switch below.
        super.handleMessage(msg);
        switch (msg.what) {
        // The send time is stored so that a recreated screen resumes the countdown.
        case 526:
            // The key names this screen, so the stored time is read back for the same countdown.
            EnvConfig.getInstance().putLongPreference("staTime_YfbBindMobileActivity",
                    System.currentTimeMillis());
            // The first countdown tick runs one second after the code was sent; countdownRunnable
            // decides the rest.
            activity.timerHandler.postDelayed(activity.countdownRunnable, 1000);
            break;
        case 527:
            // Re-enables sending and hides the hint, so the user can ask for a new code right
            // away.
            activity.sendCodeButton.setEnabled(true);
            activity.hintView.setVisibility(View.GONE);
            // The server's message is shown when there is one, otherwise the generic net_errors
            // text.
            if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                activity.showToast(msg.obj.toString());
            } else {
                activity.showToastRes(R.string.net_errors);
            }
            break;
        // A verified code of the bound mobile goes on to the activation with that mobile.
        case 5889:
            activity.hideLoadingOverlay();
            // Uses the stored logonId and the code as typed, without trimming it.
            activity.startActivation(activity.logonId, activity.codeEdit.getText().toString());
            break;
        case 5890:
            activity.hideLoadingOverlay();
            activity.showToastRes(R.string.register_toast_error_authentication_code);
            break;
        case 5892:
            // Shows the message only when one came with the answer; an empty obj shows nothing.
            if (msg.obj != null) {
                activity.showToast(msg.obj.toString());
            }
            break;
        // Code 269 is handled the same way as a network failure: the overlay closes and net_errors
        // shows.
        case 269:
        case 535:
            activity.hideLoadingOverlay();
            activity.showToastRes(R.string.net_errors);
            break;
        default:
            break;
        }
    }
}
