/*
 * Posted to LoginWaiter's handler after message 1, so the waiter's stored result reaches its
 * onResult on that thread.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

class FailureRunnable implements Runnable {
    final LoginWaitHandler handler;

    FailureRunnable(LoginWaitHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.waiter.onResult(handler.waiter.result);
    }
}
