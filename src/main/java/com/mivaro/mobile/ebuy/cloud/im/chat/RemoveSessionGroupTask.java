/*
 * Reports deletion of one session to the server with that session's id and type, the current
 * account id and the app key. Only a non-OK result stores an offline operation for the session.
 * Because the store is keyed by session id, that operation replaces any earlier one for the same
 * session, while operations for other sessions stay in place.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.OfflineMessageOperation;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

class RemoveSessionGroupTask implements Runnable {
    final OfflineMessageManager manager;
    private final Sessions session;

    RemoveSessionGroupTask(OfflineMessageManager manager, Sessions session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public void run() {
        LogUtil.logError("BlhService", "Request{IMSessionListFragment-removeGroups [accountId:" + this.session.getSessionId() + " userId:" + UserSessionManager.getInstance().getAccountId() + " sessionType:" + this.session.getSessionType() + " deviceId:" + StorePlusApplication.getInstance().getAppKey() + "]}");
        String result = null;
        try {
            // Session type is sent as its decimal string. An exception leaves result null and
            // leads to saving the operation below.
            result = ApiClient.getInstance().removeGroups(this.session.getSessionId(), UserSessionManager.getInstance().getAccountId(), String.valueOf(this.session.getSessionType()), StorePlusApplication.getInstance().getAppKey());
        } catch (Exception e) {
            LogUtil.logThrowable2(OfflineMessageManager.TAG, e);
        }
        LogUtil.logError("BlhService", "Response{IMSessionListFragment-removeGroups [result:" + result + "]}");
        if ("OK".equals(result)) {
            LogUtil.logVerbose("BlhService", "IMSessionListFragment-->在线上报成功");
            return;
        }
        LogUtil.logVerbose("BlhService", "IMSessionListFragment-->保存离线操作记录");
        // The timestamp is taken when the failure is handled, after the network call has returned.
        OfflineMessageManager.getInstance().saveOperation(new OfflineMessageOperation(this.session.getSessionId(), this.session.getSessionType(), DeviceIdProvider.getTimestamp()));
    }
}
