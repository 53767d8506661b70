/*
 * Builds a sent-side row around a new ChatVoiceView, calling initViews(1) on it before it is
 * wrapped, and keeps it in sentVoiceView.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatVoiceView;

/**
 * A sent row holding a ChatVoiceView.
 */
class SentVoiceHolder extends BaseMessageHolder {
    ChatVoiceView sentVoiceView;

    SentVoiceHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        sentVoiceView = new ChatVoiceView(adapter.context);
        sentVoiceView.initViews(1);
        return buildRow(sentVoiceView, true);
    }
}
