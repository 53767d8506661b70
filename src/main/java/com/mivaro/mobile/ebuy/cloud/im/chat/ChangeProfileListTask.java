/*
 * Asks the server which friends changed since a given time, then reports and follows up on the
 * answer. It posts the last-modified time to the changed-friend URL and sends the parsed user ID
 * list and mapped return code to the caller's request code and tag. When IDs came back, it asks
 * FriendManager to fetch their profiles. When the list is null or empty, it starts a
 * FriendListRefreshTask on a new thread. Any non-200 status sends only the request code and tag.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.task.ErrorCodes;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.xml.ResolveResultXML;

import java.util.List;

class ChangeProfileListTask implements Runnable {
    final FriendManager manager;
    private final long lastUpdateTime;
    private final int requestCode;
    private final String callbackTag;

    ChangeProfileListTask(FriendManager manager, long lastUpdateTime, int requestCode, String callbackTag) {
        this.manager = manager;
        this.lastUpdateTime = lastUpdateTime;
        this.requestCode = requestCode;
        this.callbackTag = callbackTag;
    }

    @Override
    public void run() {
        HttpResult response = CabHttpClient.postWithAuth(
                CabServerUrls.getChangeFriendUrl(),
                manager.buildLastModifyXml(lastUpdateTime),
                IMConstants.getShareSource());
        LogUtil.logDebug("HttpRequest",
                "@getChangeProfileList.response:" + response);
        // Only status 200 is parsed, and the result body is parsed twice: once for user IDs and
        // once for the return code.
        if (response.getCode() == 200) {
            // The search-friend tab is switched to "addFriend" before the reply is sent.
            IMConstants.setSearchFriendTab("addFriend");
            List<String> friendList = ResolveResultXML.parseUserIds(response
                    .getResult());
            MessageSender
                    .sendWithArg1(
                            friendList,
                            ErrorCodes.toErrorCode(ResolveResultXML
                                    .parseRetCode(response.getResult())),
                            requestCode, callbackTag);
            // Profiles are requested with code 1047 and no tag. The empty-list check runs on its
            // own thread, so this run returns without waiting for the friend count check.
            if (friendList != null && friendList.size() > 0) {
                FriendManager.getInstance().requestFriendProfiles(
                        friendList,
                        1047,
                        null);
            } else {
                Thread refreshFriendList = new Thread(new FriendListRefreshTask(
                        this));
                refreshFriendList.start();
            }
        } else {
            MessageSender.sendArgTag(requestCode, callbackTag);
        }
    }
}
