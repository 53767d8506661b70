/*
 * Builds a received-side row around a new ChatProductView, which stays reachable through
 * productView after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatProductView;

/**
 * A received row holding a ChatProductView.
 */
class ProductHolder extends BaseMessageHolder {
    ChatProductView productView;

    ProductHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        productView = new ChatProductView(adapter.context);
        return buildRow(productView, false);
    }
}
