/*
 * Passes the tapped widget straight to the listener given at construction. Drawing keeps
 * ClickableSpan's default link styling.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The clickable part of a tip row; a tap goes to the given listener.
 */
class LinkSpan extends ClickableSpan {
    final ChatAdapter adapter;
    private final View.OnClickListener listener;

    LinkSpan(ChatAdapter adapter, View.OnClickListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}
