/*
 * Listener interface that is notified with the menu button the user selected.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;

public interface MenuButtonListener {
    public void onMenuSelected(MenuButtonInfo menuButton);
}
