package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

/**
 * 查找好友
 */
class FriendLookupHandler extends Handler {

    final ChatActivity activity;

    FriendLookupHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Looks up the current session's friend again from FriendManager; a missing map entry
            // or unknown friend throws here.
            case 4393 :
                Friends item = activity.friendMap.get(activity.session.getSessionId());
                Friends friends = FriendManager.getInstance().getFriend(item.getFriendId());
                activity.updateFriendInfo(friends.getFriendId(), true);
                break;
            default:
                break;
        }
    }

}
