/*
 * Callback interface through which the menu button a user chose is delivered.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;

public interface MenuButtonCallback {
    public void onMenuSelected(MenuButtonInfo menuButton);
}
