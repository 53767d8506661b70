package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.AccountManager;
import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

/**
 * Removes stored accounts of this app's type off the main thread; always returns null.
 */
class ClearAccountCacheTask extends AsyncTask {
    final LoginActivity activity;

    ClearAccountCacheTask(LoginActivity activity) {
        this.activity = activity;
    }

    protected String clearAccountCache(String... params) {
        LogUtil.logWarn(LoginActivity.TAG, "删除本地缓存账号信息");
        AccountManager accoutManager = AccountManager.get(StorePlusApplication.getInstance());
        // Removes every account of this type, not only the one being used.
        AccountUtils.removeAccountsByType(accoutManager, "com.mivaro.mobile.ebuy.cloud");
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast works only when the task is run with a String array; other argument types throw
        // ClassCastException.
        return clearAccountCache((String[]) params);
    }
}
