/*
 * Blocks a background thread until the user logs in, then reports back through the given handler.
 * run returns at once when loginChecking is set and checkStoredCredentials accepts the context.
 * Otherwise it opens the login screen, registers LoginWaiterListener with B2cAuthenticator and
 * loops on its own Looper until LoginWaitHandler quits it.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

final class LoginWaiter implements Runnable {
    private Context context;

    private AuthCallback callback;

    Bundle result;

    Handler handler;

    Handler looperHandler;

    B2cAuthListener waiterListener = new LoginWaiterListener(this);

    public LoginWaiter(Context context, AuthCallback cb, Handler h) {
        this.context = context;
        this.callback = cb;
        this.handler = h;
    }

    /**
     * Always passes null to the callback, so callers get only the signal that login finished.
     */
    final void notifyCallback() {
        if (this.callback != null) {
            this.callback.onAuthResult(null);
        }
    }

    // Failure results are not handled.
    final void onResult(Bundle result) {
    }

    @Override
    public void run() {
        if (B2cAuthenticator.loginChecking && B2cAuthenticator.checkStoredCredentials(context)) {
            this.notifyCallback();
        } else {
            Intent intent = LoginActivity.createUserIntent();

            this.context.startActivity(intent);

            // add listener to listen to login result
            B2cAuthenticator.addListener(waiterListener);

            // Looper.prepare must run before LoginWaitHandler is created so the handler binds to
            // this thread, and the thread must not already have a looper or prepare throws;
            // Looper.loop then blocks until the handler quits it.
            Looper.prepare();
            looperHandler = new LoginWaitHandler(this);
            // loop waiting for login callback
            Looper.loop();
        }
    }
}
