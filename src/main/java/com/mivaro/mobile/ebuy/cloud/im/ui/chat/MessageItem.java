/*
 * Bundles a voice message with its views. The public fields are set only by the constructor, and
 * statusView may be null, so readers must check it before touching the unread dot.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

/**
 * A voice message with the view that plays it and the unread dot beside it (null when there is
 * none), as queued for playing one after another.
 */
public class MessageItem {
    public Messages message;
    public View contentView;
    public View statusView;

    public MessageItem(Messages message, View contentView, View statusView) {
        this.message = message;
        this.contentView = contentView;
        this.statusView = statusView;
    }
}
