/*
 * Builds a sent-side row around a new ChatCardView, which stays reachable through sentCardView
 * after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatCardView;

/**
 * A sent row holding a ChatCardView.
 */
class SentCardHolder extends BaseMessageHolder {
    ChatCardView sentCardView;

    SentCardHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        sentCardView = new ChatCardView(adapter.context);
        return buildRow(sentCardView, true);
    }
}
