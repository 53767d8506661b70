/*
 * Lazily created singleton for refreshing the account's session token. clearAuthToken sets the
 * cached "all" token to null, so the authenticator's next getAuthToken falls through to the login
 * intent. refreshToken runs a ReloginTask on a single background thread, and that executor is
 * recreated whenever the previous one was shut down.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.ExecutorUtils;

import java.util.concurrent.ExecutorService;

/**
 * 刷新会话
 */
public class SessionKeeper {

    private ExecutorService executor = null;

    private SessionKeeper() {
    }

    private static SessionKeeper instance;
    public static SessionKeeper getInstance() {
        if (instance == null) {
            instance = new SessionKeeper();
        }
        return instance;
    }

    private void ensureExecutor() {
        // Recreates the executor if it was never made or has been shut down, so refreshToken keeps
        // working after the executor is shut down elsewhere.
        if (executor == null
                || executor.isShutdown()
                || executor.isTerminated()) {
            executor = ExecutorUtils.createSingleThreadExecutor("relogin to get token");
        }
    }

    // 清空本地token
    public void clearAuthToken() {
        AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
        Account account = AccountUtils.findAccount(am, "com.mivaro.mobile.ebuy.cloud");
        LogUtil.logError("UserSessionKeeper", "XMPP校验token失败, 删除老token");
        // Setting the token to null is how it is cleared; a later peekAuthToken then returns null.
        am.setAuthToken(account, "all", null);
    }

    // 刷新token
    public void refreshToken() {
        ensureExecutor();
        executor.execute(new ReloginTask());
    }
}
