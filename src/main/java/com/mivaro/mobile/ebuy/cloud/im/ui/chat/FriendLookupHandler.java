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
            // The public account's menu is loaded: the bar is built again from the saved buttons
            // (no second request). A missing map entry or unknown friend throws here.
            case 4393 :
                Friends item = activity.friendMap.get(activity.session.getSessionId());
                Friends friends = FriendManager.getInstance().getFriend(item.getFriendId());
                activity.setupButtonBar(friends.getFriendId(), true);
                break;
            default:
                break;
        }
    }

}
