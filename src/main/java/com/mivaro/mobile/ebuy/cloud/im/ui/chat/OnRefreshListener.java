/*
 * A single callback with no arguments or result.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

/**
 * Told by the chat adapter before it starts a friend verification, so the screen can listen for
 * the answer.
 */
public interface OnRefreshListener {
    void onRefresh();
}
