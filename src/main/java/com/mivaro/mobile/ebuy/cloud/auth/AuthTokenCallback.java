/*
 * Receives the AccountManager's auth-token result for an AuthTokenTask and forwards the token
 * string to that task's handler as a message with what 0, which AuthTokenHandler turns into the
 * real request. When the request is cancelled or fails, the exception is only logged, no message
 * is sent, and so doRequestWithToken is not called.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.IOException;

class AuthTokenCallback implements AccountManagerCallback<Bundle> {
    final AuthTokenTask owner;

    AuthTokenCallback(AuthTokenTask owner) {
        this.owner = owner;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            // getResult throws if the token request was cancelled or failed; if the bundle has no
            // KEY_AUTHTOKEN entry, the token is null.
            Bundle result = future.getResult();
            String token = result.getString(AccountManager.KEY_AUTHTOKEN);
            Message message = owner.handler.obtainMessage(0, token);
            owner.handler.sendMessage(message);
        } catch (OperationCanceledException e) {
            LogUtil.logThrowable2(this, e);
        } catch (AuthenticatorException e) {
            LogUtil.logThrowable2(this, e);
        } catch (IOException e) {
            LogUtil.logThrowable2(this, e);
        }
    }
}
