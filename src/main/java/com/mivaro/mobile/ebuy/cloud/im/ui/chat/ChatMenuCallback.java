package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;
import com.mivaro.mobile.ebuy.cloud.widget.MenuButtonCallback;

/**
 * Passes a tapped public-account menu button to the chat screen with the session it belongs to.
 */
class ChatMenuCallback implements MenuButtonCallback {

    final ChatActivity activity;
    private final String sessionId;

    ChatMenuCallback(ChatActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void onMenuSelected(MenuButtonInfo menuButton) {
        activity.handleMenuButton(menuButton, sessionId);
    }
}
