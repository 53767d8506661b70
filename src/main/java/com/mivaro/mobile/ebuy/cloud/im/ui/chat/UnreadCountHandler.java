/*
 * Passes unread counts from any thread that posts to it into ChatActivity, which owns both the
 * new-message counter and the badge. The counter is cleared before the badge is redrawn, so both
 * show zero together.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the count carried in what on the unread badge; 0 means the last row is on screen, so the
 * count of new messages starts again from zero.
 */
class UnreadCountHandler extends Handler {

    final ChatActivity activity;

    UnreadCountHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.newMessageCount = 0;
        }
        activity.setBadgeCount(msg.what);
    }
}
