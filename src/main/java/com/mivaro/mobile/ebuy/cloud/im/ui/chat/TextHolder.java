/*
 * Builds a received-side row around a new ChatTextView, which stays reachable through chatTextView
 * after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatTextView;

/**
 * A received row holding a ChatTextView.
 */
class TextHolder extends BaseMessageHolder {
    ChatTextView chatTextView;

    TextHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        chatTextView = new ChatTextView(adapter.context);
        return buildRow(chatTextView, false);
    }
}
