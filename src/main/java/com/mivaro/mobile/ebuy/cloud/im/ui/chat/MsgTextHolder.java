/*
 * Uses buildTipRow, so only the time header and the ChatMsgTextView are created; nameView,
 * photoView, progressBar and statusIcon stay null for this holder.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatMsgTextView;

/**
 * A received text row with extension content; it has no avatar or send state.
 */
class MsgTextHolder extends BaseMessageHolder {
    ChatMsgTextView msgTextView;

    MsgTextHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        msgTextView = new ChatMsgTextView(adapter.context);
        return buildTipRow(msgTextView);
    }
}
