/*
 * Handles a tap on a MenuButtonView: an entry with at least one sub button opens the submenu popup
 * above the tapped view, while an entry with none is passed to the button's selection listener, if
 * one is set.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;

import java.util.List;

class MenuButtonClickListener implements View.OnClickListener {
    final MenuButtonView menuButton;

    MenuButtonClickListener(MenuButtonView menuButton) {
        this.menuButton = menuButton;
    }

    @Override
    public void onClick(View v) {
        List<MenuButtonInfo> children = menuButton.info.getSub_button();
        if (children != null && children.size() > 0) {
            menuButton.showSubMenu(v);
        } else {
            if (menuButton.listener != null) {
                menuButton.listener.onItemSelected(menuButton.info);
            }
        }
    }
}
