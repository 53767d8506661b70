/*
 * Handles a tap on one row built by TopMenuButtonView.showSubMenu: passes that row's entry to the
 * owning button's listener through onMenuSelected, if set, then dismisses the popup in every case.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;

class TopMenuItemClickListener implements View.OnClickListener {
    private final MenuButtonInfo info;
    final TopMenuButtonView menuButton;

    TopMenuItemClickListener(TopMenuButtonView menuButton, MenuButtonInfo info) {
        this.menuButton = menuButton;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (menuButton.listener != null) {
            menuButton.listener.onMenuSelected(info);
        }
        menuButton.popupWindow.dismiss();
    }
}
