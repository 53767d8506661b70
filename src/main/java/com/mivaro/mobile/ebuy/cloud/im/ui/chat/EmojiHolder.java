/*
 * Builds a received-side row around a new ChatEmojiView, which stays reachable through emojiView
 * after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatEmojiView;

/**
 * A received row holding a ChatEmojiView.
 */
class EmojiHolder extends BaseMessageHolder {
    ChatEmojiView emojiView;

    EmojiHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        emojiView = new ChatEmojiView(adapter.context);
        return buildRow(emojiView, false);
    }
}
