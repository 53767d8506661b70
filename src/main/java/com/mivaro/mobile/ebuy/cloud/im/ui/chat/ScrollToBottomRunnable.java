/*
 * Scrolls the chat list to its last adapter row and sends 0 to unreadHandler, as
 * ChatListScrollListener also does when the last row becomes visible.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

class ScrollToBottomRunnable implements Runnable {

    final ChatActivity activity;

    ScrollToBottomRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.listView.getAdapter().getCount() - 1);
        activity.unreadHandler.sendEmptyMessage(0);
    }
}
