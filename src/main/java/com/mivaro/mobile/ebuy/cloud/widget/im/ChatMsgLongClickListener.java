/*
 * A long press on a chat message opens a MessageActionDialog built from the message view's
 * context, message and adapter.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.dialog.MessageActionDialog;

class ChatMsgLongClickListener implements View.OnLongClickListener {
    final ChatMsgTextView chatMsgView;
    ChatMsgLongClickListener(ChatMsgTextView chatMsgView) {
        this.chatMsgView = chatMsgView;
    }
    @Override
    public boolean onLongClick(View v) {
        MessageActionDialog dialog = new MessageActionDialog(chatMsgView.context, chatMsgView.message, chatMsgView.chatAdapter);
        dialog.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
