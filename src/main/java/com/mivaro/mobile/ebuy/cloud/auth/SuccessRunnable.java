/*
 * Posted to LoginWaiter's handler after message 0, so the waiter's callback runs on that handler's
 * thread.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

class SuccessRunnable implements Runnable {
    final LoginWaitHandler handler;

    SuccessRunnable(LoginWaitHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.waiter.notifyCallback();
    }
}
