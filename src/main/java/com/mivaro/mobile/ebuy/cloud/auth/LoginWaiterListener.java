/*
 * Reacts to an auth change by unregistering itself and sending message 0 to wake LoginWaiter's
 * looper.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

class LoginWaiterListener implements B2cAuthListener {
    final LoginWaiter waiter;

    LoginWaiterListener(LoginWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public void onAuthChanged() {
        B2cAuthenticator.removeListener(waiter.waiterListener);
        waiter.looperHandler.sendEmptyMessage(0);
    }

}
