/*
 * Reports removal of all groups for the account that UserSessionManager holds when the task runs,
 * and treats only an exact "OK" as success. On success the stored operations are cleared. On any
 * other result, including null after an exception, they are cleared and replaced by one operation
 * with session id "-1" and type 0.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.OfflineMessageOperation;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

class RemoveAllGroupsTask implements Runnable {
    final OfflineMessageManager manager;

    RemoveAllGroupsTask(OfflineMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String result = null;
        LogUtil.logError("BlhService", "Request{MyPrivacySettingsActivity--removeGroups [accountId:" + UserSessionManager.getInstance().getAccountId() + " deviceId:" + StorePlusApplication.getInstance().getAppKey() + "]}");
        try {
            // The account id is read again here, so it can differ from the logged one if the
            // session changes between the two calls.
            result = ApiClient.getInstance().removeGroups(null, UserSessionManager.getInstance().getAccountId(), null, StorePlusApplication.getInstance().getAppKey());
        } catch (Exception e) {
            LogUtil.logThrowable2(OfflineMessageManager.TAG, e);
        }
        LogUtil.logError("BlhService", "Response{MyPrivacySettingsActivity--removeGroups [result:" + result + "]}");
        try {
            // This check is case-sensitive: "ok" in any other case takes the failure path.
            if ("OK".equals(result)) {
                OfflineMessageManager.getInstance().clearOperations();
                LogUtil.logVerbose("BlhService", "MyPrivacySettingsActivity-->删除离线操作记录");
                return;
            }
            LogUtil.logVerbose("BlhService", "MyPrivacySettingsActivity-->保存离线操作记录");
            // Clearing first means the single "-1" operation is the only one left in the store.
            OfflineMessageManager.getInstance().clearOperations();
            OfflineMessageManager.getInstance().saveOperation(new OfflineMessageOperation("-1", 0, DeviceIdProvider.getTimestamp()));
        } catch (Exception e2) {
            LogUtil.logThrowable2(OfflineMessageManager.TAG, e2);
        }
    }
}
