/*
 * Runs on the activity's handler and reacts to the delayed timeout message that the friend request
 * steps post. handleVerifyResult removes that message when a reply comes in time.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
    final MobileContactsAcitivity activity;

    TimeoutHandler(MobileContactsAcitivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // no answer to a friend request arrived in time
            case 10:
                // Both dialogs are checked, because the timeout can fire while either the query
                // wait or the send wait is showing.
                if (this.activity.sendingDialog != null && this.activity.sendingDialog.isShowing()) {
                    this.activity.sendingDialog.dismiss();
                }

                if (this.activity.processingDialog != null && this.activity.processingDialog.isShowing()) {
                    this.activity.processingDialog.dismiss();
                }

                this.activity.showAlertMessage("网络超时...请重新尝试");
            default:
        }
    }
}
