/*
 * Forwards a selected menu button, together with the URL given at construction, to the activity's
 * handleMenuButton.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;
import com.mivaro.mobile.ebuy.cloud.widget.MenuButtonCallback;

/**
 * 菜单点击监听
 */
class MenuButtonClickListener implements MenuButtonCallback {

    final ChatActivity activity;
    /**
     * The same URL is passed for every button this listener serves.
     */
    private final String url;

    MenuButtonClickListener(ChatActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onMenuSelected(MenuButtonInfo btn) {
        activity.handleMenuButton(btn, url);
    }
}
