/*
 * Builds a sent-side row around a new ChatProductView, which stays reachable through
 * sentProductView after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatProductView;

/**
 * A sent row holding a ChatProductView.
 */
class SentProductHolder extends BaseMessageHolder {
    ChatProductView sentProductView;

    SentProductHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        sentProductView = new ChatProductView(adapter.context);
        return buildRow(sentProductView, true);
    }
}
