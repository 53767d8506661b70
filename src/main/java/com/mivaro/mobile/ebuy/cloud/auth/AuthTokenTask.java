/*
 * Base class for requests that need an account token. onResult stores the incoming strings and
 * asks AccountManager for a token of type "all" for the app's account type. AuthTokenCallback then
 * posts the token to the handler, which calls the subclass's doRequestWithToken with the stored
 * params. The params field is shared between the first and last steps, so a second onResult before
 * the token arrives replaces the params that the first token will be used with.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

/**
 * 通过accountManager 取得token后再发起请求,
 * 只有在取得token后才能调用doRequestWithToken
 */
public abstract class AuthTokenTask implements DefaultJsonListener, JsonStringsListener {

    /**
     * Created together with the task, so messages are handled on the looper of the thread that
     * constructed the task.
     */
    Handler handler = new AuthTokenHandler(this);
    private Activity activity;
    private String[] params;

    public AuthTokenTask(Activity activity) {
        setActivity(activity);
    }

    protected Activity getActivity() {
        return activity;
    }

    protected void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 保存参数并向accountManager 请求token
     */
    @Override
    public void onResult(String... result) {
        setParams(result);
        AccountManager am = AccountManager.get(getActivity());
        String accountType = "com.mivaro.mobile.ebuy.cloud";
        AccountManagerCallback<Bundle> callback = new AuthTokenCallback(this);
        // Passing the activity lets AccountManager start the login intent that the authenticator
        // returns when no token is cached; with a null handler, the callback runs on the main
        // thread.
        am.getAuthTokenByFeatures(accountType, "all", null, getActivity(), null, null, callback, null);
    }

    /**
     * 得到authtoken后,才能真正进行请求。
     */
    public abstract void doRequestWithToken(String[] result, String token);

    protected void setParams(String[] params) {
        this.params = params;
    }

    protected String[] getParams() {
        return params;
    }
}
