/*
 * Builds a sent-side row around a new ChatEmojiView, which stays reachable through sentEmojiView
 * after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatEmojiView;

/**
 * A sent row holding a ChatEmojiView.
 */
class SentEmojiHolder extends BaseMessageHolder {
    ChatEmojiView sentEmojiView;

    SentEmojiHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        sentEmojiView = new ChatEmojiView(adapter.context);
        return buildRow(sentEmojiView, true);
    }
}
