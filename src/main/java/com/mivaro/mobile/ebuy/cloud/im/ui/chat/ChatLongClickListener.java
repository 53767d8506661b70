/*
 * On long press, arms emoji conversion for ChatInputWatcher by setting emojiPending and resetting
 * emojiCounter, then switches ChatActivity to voice input and hides the face panel.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

/*
视角职责：聊天长按事件监听
1. 标记待处理的表情转换
*/
class ChatLongClickListener implements View.OnLongClickListener {
    
    final ChatActivity activity;

    ChatLongClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.emojiPending = true;
        activity.emojiCounter = 0;
        activity.showVoiceInput();
        activity.hideFacePanel();
        // Returning false leaves the long press unconsumed, so other long-click handling on the
        // view still runs.
        return false;
    }
}
