/*
 * Only a gained focus triggers anything; losing focus leaves the panels and the list alone.
 * Closing the panels and scrolling are left to ChatActivity.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

/**
 * When the input box takes the focus, the face, more and menu panels close so only the keyboard
 * stays, and the list scrolls to its last row.
 */
class InputFocusListener implements View.OnFocusChangeListener {

    final ChatActivity activity;

    InputFocusListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.hideFacePanel();
            activity.hideChatPanel();
            activity.hideMenuPanel();
            // Runs after the panels are hidden, so the scroll happens once they have closed.
            activity.postScrollToBottom();
        }
    }
}
