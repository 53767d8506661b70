/*
 * Bridges item selection events to the TabLayout's tabChangeListener, passing each selected menu
 * button through unchanged and dropping it while no listener is set.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;

class MenuButtonForwarder implements MenuItemSelectListener {
    final TabLayout tabLayout;

    MenuButtonForwarder(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onItemSelected(MenuButtonInfo item) {
        if (tabLayout.tabChangeListener != null)
            tabLayout.tabChangeListener.onMenuSelected(item);
    }
}
