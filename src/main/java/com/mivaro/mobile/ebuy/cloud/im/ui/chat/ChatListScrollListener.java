/*
 * Reacts to scrolling in the chat list. Reaching the top adds a placeholder row and asks the
 * activity for older messages. Each report of the last visible row updates the activity's
 * lastMessage, lastOffset and newMessageCount, and sends the remaining unread count to
 * unreadHandler.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import com.mivaro.mobile.ebuy.cloud.common.image.OnScrollStateListener;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

/**
 * 滑动监听器 listListener
 */

class ChatListScrollListener implements OnScrollStateListener {
    final ChatActivity activity;

    ChatListScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopReached() {
        activity.getChatAdapter().addPlaceholder();
        activity.loadOlderMessages();
    }
    
    @Override
	public void onLastVisiblePosition(int position) {
		if(position == activity.getChatAdapter().getCount()-1) {
    		activity.unreadHandler.sendEmptyMessage(0);
		}
    	Messages tmp = (Messages) activity.getChatAdapter().getItem(position);
    	if(activity.lastMessage == null) {
    		activity.lastMessage = tmp;
    	}else if(tmp.getTime() > activity.lastMessage.getTime()){
    		// 向下滚动看到更新的消息时，减少未读提示数
    		activity.lastMessage = tmp;
    		// Example: lastOffset 10 and position 13 give up 3, so lastOffset becomes 13 and
    		// newMessageCount drops from 5 to 2, and the handler is sent 2. If the count reaches 0
    		// or below, nothing is sent.
    		int up = position - activity.lastOffset;
    		if(up > 0) {
    			activity.lastOffset = position;
    		}
    		activity.newMessageCount = activity.newMessageCount-up;
    		if(activity.newMessageCount > 0) {
    			activity.unreadHandler.sendEmptyMessage(activity.newMessageCount);
    		}
    	}

	}
}
