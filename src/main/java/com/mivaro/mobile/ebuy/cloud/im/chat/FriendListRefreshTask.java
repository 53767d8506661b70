/*
 * Started when a change check returns no IDs. If FriendManager holds no friends, it asks
 * XmppManager for the friend list and logs that this path was taken.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class FriendListRefreshTask implements Runnable {
    final ChangeProfileListTask task;

    FriendListRefreshTask(ChangeProfileListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (FriendManager.getInstance().getFriendCount() == 0) {
            XmppManager.getInstance().getFriendsList();
            LogUtil.logInfo("CheckWay", "走了好友信息变化的else语句");
        }
    }
}
