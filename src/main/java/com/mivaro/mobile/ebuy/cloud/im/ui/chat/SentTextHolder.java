/*
 * Builds a sent-side row around a new ChatTextView, which stays reachable through sentTextView
 * after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatTextView;

/**
 * A sent row holding a ChatTextView.
 */
class SentTextHolder extends BaseMessageHolder {
    ChatTextView sentTextView;

    SentTextHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        sentTextView = new ChatTextView(adapter.context);
        return buildRow(sentTextView, true);
    }
}
