/*
 * Builds a received-side row around a new ChatCardView, which stays reachable through cardView
 * after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatCardView;

/**
 * A received row holding a ChatCardView.
 */
class CardHolder extends BaseMessageHolder {
    ChatCardView cardView;

    CardHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        cardView = new ChatCardView(adapter.context);
        return buildRow(cardView, false);
    }
}
