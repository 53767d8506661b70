/*
 * Handles a tap on one row built by MenuButtonView.showSubMenu: passes that row's entry to the
 * owning button's listener, if set, then dismisses the button's popup whether or not a listener
 * exists.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;

class SubMenuItemClickListener implements View.OnClickListener {
    private final MenuButtonInfo info;
    final MenuButtonView menuButton;

    SubMenuItemClickListener(MenuButtonView menuButton, MenuButtonInfo info) {
        this.menuButton = menuButton;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (menuButton.listener != null) {
            menuButton.listener.onItemSelected(info);
        }
        menuButton.popupWindow.dismiss();
    }
}
