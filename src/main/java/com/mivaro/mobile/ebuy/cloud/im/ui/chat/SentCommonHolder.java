/*
 * Builds a sent-side row around a new ChatCommonView, which stays reachable through sentCommonView
 * after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatCommonView;

/**
 * A sent row holding a ChatCommonView.
 */
class SentCommonHolder extends BaseMessageHolder {
    ChatCommonView sentCommonView;

    SentCommonHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        sentCommonView = new ChatCommonView(adapter.context);
        return buildRow(sentCommonView, true);
    }
}
