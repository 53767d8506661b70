/*
 * Asks AccountUtils to remove the accounts of type "com.mivaro.mobile.ebuy.cloud" from the Android
 * AccountManager on a background thread, logging a warning first.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.AccountManager;
import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class ClearAccountCacheTask extends AsyncTask<String, Void, String> {
    final LoginActivity activity;

    ClearAccountCacheTask(LoginActivity activity) {
        this.activity = activity;
    }

    protected String clearAccountCache(String... params) {
        LogUtil.logWarn(LoginActivity.TAG, "删除本地缓存账号信息");
        AccountManager accoutManager = AccountManager.get(StorePlusApplication.getInstance());
        AccountUtils.removeAccountsByType(accoutManager, "com.mivaro.mobile.ebuy.cloud");
        return null;
    }

    /**
     * AsyncTask runs this off the UI thread, which keeps the AccountManager work away from the UI;
     * the params are ignored and the result is always null.
     */
    @Override
    protected String doInBackground(String... params) {
        return clearAccountCache(params);
    }
}
