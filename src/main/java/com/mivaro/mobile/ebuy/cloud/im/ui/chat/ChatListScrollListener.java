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
        activity.getChatAdapter().showLoadingHeader();
        activity.loadOlderMessages();
    }
    
    @Override
	public void onLastVisiblePosition(int position) {
		// At the last row, message 0 goes to newMessageHandler.
		if(position == activity.getChatAdapter().getCount()-1) {
    		activity.newMessageHandler.sendEmptyMessage(0);
		}
    	Messages tmp = (Messages) activity.getChatAdapter().getItem(position);
    	if(activity.lastVisibleMessage == null) {
    		activity.lastVisibleMessage = tmp;
    	}else if(tmp.getTime() > activity.lastVisibleMessage.getTime()){
    		// 向下滚动看到更新的消息时，减少未读提示数
    		activity.lastVisibleMessage = tmp;
    		// Only a newer message lowers the count, by the rows moved down; the count is posted
    		// only while it stays above zero.
    		int up = position - activity.lastVisiblePosition;
    		if(up > 0) {
    			activity.lastVisiblePosition = position;
    		}
    		activity.newMessageCount = activity.newMessageCount-up;
    		if(activity.newMessageCount > 0) {
    			activity.newMessageHandler.sendEmptyMessage(activity.newMessageCount);
    		}
    	}

	}
}
