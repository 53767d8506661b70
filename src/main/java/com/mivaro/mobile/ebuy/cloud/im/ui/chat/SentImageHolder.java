/*
 * Builds a sent-side row around a new ChatImageView, which stays reachable through sentImageView
 * after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatImageView;

/**
 * A sent row holding a ChatImageView.
 */
class SentImageHolder extends BaseMessageHolder {
    ChatImageView sentImageView;

    SentImageHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        sentImageView = new ChatImageView(adapter.context);
        return buildRow(sentImageView, true);
    }
}
