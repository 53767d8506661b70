/*
 * Holds one process-wide instance whose LoginState records whether a login request is in flight;
 * the flag is volatile, so a value written on one thread is seen by reads on other threads.
 */
package com.mivaro.mobile.ebuy.cloud.http;

/**
 * The client's shared request state; it keeps whether a login is under way.
 */
public class HttpStack {

    private static final HttpStack INSTANCE = new HttpStack();

    private final LoginState loginState = new LoginState();

    public static HttpStack getInstance() {
        return INSTANCE;
    }

    public LoginState getLoginState() {
        return loginState;
    }

    /** Whether a login request is in flight. */
    public static class LoginState {

        private volatile boolean loginInProgress;

        public void setLoginInProgress(boolean loginInProgress) {
            this.loginInProgress = loginInProgress;
        }

        public boolean isLoginInProgress() {
            return loginInProgress;
        }
    }
}
