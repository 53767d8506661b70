/*
 * Reports removal of all groups for a given account id to the server, then updates the local
 * offline-operation store to match the outcome. The store is cleared on both paths. On failure,
 * one operation with session id "-1", type 0 and the current timestamp is saved, so it stays
 * pending.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.OfflineMessageOperation;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

class RemoveAccountGroupsTask implements Runnable {
    private final String accountId;
    final OfflineMessageManager manager;

    RemoveAccountGroupsTask(OfflineMessageManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    @Override
    public void run() {
        String result = null;
        LogUtil.logError("BlhService", "Request{LoginActivity--removeGroups [accountId:" + this.accountId + " deviceId:" + StorePlusApplication.getInstance().getAppKey() + "]}");
        try {
            // Session id and session type are sent as null, with the app key as the last argument.
            // An exception leaves result null, which counts as failure below.
            result = ApiClient.getInstance().removeGroups(null, this.accountId, null, StorePlusApplication.getInstance().getAppKey());
        } catch (Exception e) {
            LogUtil.logThrowable2(OfflineMessageManager.TAG, e);
        }
        LogUtil.logError("BlhService", "Response{LoginActivity--removeGroups [result:" + result + "]}");
        try {
            // The comparison ignores case, so "ok" also counts as success.
            if ("OK".equalsIgnoreCase(result)) {
                OfflineMessageManager.getInstance().clearOperations();
                LogUtil.logInfo("BlhService", "LoginActivity-->上报删除所有离线操作成功，删除本地离线操作记录");
                return;
            }
            // Clearing before saving leaves exactly one stored operation after a failure.
            OfflineMessageManager.getInstance().clearOperations();
            OfflineMessageManager.getInstance().saveOperation(new OfflineMessageOperation("-1", 0, DeviceIdProvider.getTimestamp()));
            LogUtil.logInfo("BlhService", "LoginActivity-->上报删除所有离线操作失败，保存删除所有会话离线操作记录");
        } catch (Exception e2) {
            LogUtil.logThrowable2(OfflineMessageManager.TAG, e2);
        }
    }
}
