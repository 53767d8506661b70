/*
 * Runs on the handler's looper and passes each what-0 message from AuthTokenCallback to the
 * owner's doRequestWithToken, pairing the stored params with the token.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.os.Handler;
import android.os.Message;

class AuthTokenHandler extends Handler {
    final AuthTokenTask owner;

    AuthTokenHandler(AuthTokenTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 已取得token
            case 0:
                // The params were stored by onResult before the token was requested, so they are
                // already set when the token arrives.
                owner.doRequestWithToken(owner.getParams(), (String) msg.obj);
                break;
            default:
                super.handleMessage(msg);
                break;

        }
    }
}
