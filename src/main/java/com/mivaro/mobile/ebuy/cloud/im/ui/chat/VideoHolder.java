/*
 * Builds one received video row: it creates the video view, inflates it with layout argument 0,
 * and wraps it with the shared row builder.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatVideoView;

/**
 * A received row holding a ChatVideoView.
 */
class VideoHolder extends BaseMessageHolder {
    /**
     * Null until createView runs; after that, binding code reaches the row's video view here.
     */
    ChatVideoView videoView;

    VideoHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        videoView = new ChatVideoView(adapter.context);
        videoView.inflateLayout(0);
        return buildRow(videoView, false);
    }
}
