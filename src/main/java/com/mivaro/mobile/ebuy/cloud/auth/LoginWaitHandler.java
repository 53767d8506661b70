/*
 * Handles messages on LoginWaiter's own looper thread: message 0 or 1 quits that looper, which
 * ends the wait in LoginWaiter.run, and posts the matching success or failure runnable to the
 * waiter's caller handler. Any other message goes to the default handling.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoginWaitHandler extends Handler {
    final LoginWaiter waiter;

    LoginWaitHandler(LoginWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Looper.myLooper().quit();
            waiter.handler.post(new SuccessRunnable(this));
            break;
        case 1:
            Looper.myLooper().quit();
            waiter.handler.post(new FailureRunnable(this));
            break;
        default:
            super.handleMessage(msg);
            break;
        }
    }
}
