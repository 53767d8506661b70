/*
 * Builds a received-side row around a new ChatImageView, which stays reachable through imageView
 * after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatImageView;

/**
 * A received row holding a ChatImageView.
 */
class ImageHolder extends BaseMessageHolder {
    ChatImageView imageView;

    ImageHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        imageView = new ChatImageView(adapter.context);
        return buildRow(imageView, false);
    }
}
