/*
 * AuthCallback that ignores the token bundle and only posts an empty message with what 285 to the
 * given handler.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.os.Bundle;
import android.os.Handler;

class LoginSuccessHandler implements AuthCallback {
    private final Handler handler;

    LoginSuccessHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAuthResult(Bundle authTokenBundle) {
        handler.sendEmptyMessage(285);
    }
}
