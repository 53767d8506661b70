/*
 * Builds a sent-side row around a new ChatVideoView, calling inflateLayout(1) on it before it is
 * wrapped, and keeps it in sentVideoView.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatVideoView;

/**
 * A sent row holding a ChatVideoView.
 */
class SentVideoHolder extends BaseMessageHolder {
    ChatVideoView sentVideoView;

    SentVideoHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        sentVideoView = new ChatVideoView(adapter.context);
        sentVideoView.inflateLayout(1);
        return buildRow(sentVideoView, true);
    }
}
