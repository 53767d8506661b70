/*
 * Builds a received-side row around a new ChatCommonView, which stays reachable through commonView
 * after createView returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatCommonView;

/**
 * A received row holding a ChatCommonView.
 */
class CommonHolder extends BaseMessageHolder {
    ChatCommonView commonView;

    CommonHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        commonView = new ChatCommonView(adapter.context);
        return buildRow(commonView, false);
    }
}
