/*
 * Builds one received voice row: it creates the voice view, initialises it with argument 0, and
 * wraps it with the shared row builder.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatVoiceView;

/**
 * A received row holding a ChatVoiceView.
 */
class VoiceHolder extends BaseMessageHolder {
    /**
     * Null until createView runs; after that, binding code reaches the row's voice view here.
     */
    ChatVoiceView voiceView;

    VoiceHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        voiceView = new ChatVoiceView(adapter.context);
        voiceView.initViews(0);
        return buildRow(voiceView, false);
    }
}
