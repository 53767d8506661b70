/*
 * Deletes the card's friend over XMPP, but only if the friend is in FriendManager's list. With no
 * network it shows the network error toast. When the friend is not found, nothing is done.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;

class WeiBoCarteDeleteFriendListener implements android.view.View.OnClickListener {
    private final WeiBoCarteActivity activity;
    WeiBoCarteDeleteFriendListener(WeiBoCarteActivity activity) { this.activity = activity; }

    public void onClick(View view) {
        if (!activity.isNetworkUnavailable()) {
            if (FriendManager.getInstance().getFriend(activity.friendId) != null) {
                XmppManager.getInstance().deleteFriend(activity.friendId);
            }
        } else {
            activity.showToastRes(R.string.hint_network_error);
        }
    }
}
