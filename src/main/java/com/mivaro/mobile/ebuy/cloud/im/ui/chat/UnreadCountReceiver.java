/*
 * On any broadcast, re-reads the unread count for the current session from the session DAO and
 * shows it through setBadgeCount; the intent's action and extras are not read.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;

class UnreadCountReceiver extends BroadcastReceiver {

    UnreadCountReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    final ChatActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        int unreadCount = SessionManager.getInstance().sessionDao.getUnreadCount(
                activity.session.getSessionId());
        activity.setBadgeCount(unreadCount);
    }

}
