package com.mivaro.mobile.ebuy.cloud.widget;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;

/**
 * 菜单项选择监听器
 */
public interface MenuItemSelectListener {

    /**
     * 菜单项被选择
     *
     * @param selected 当前选择的菜单信息
     */
    void onItemSelected(MenuButtonInfo selected);
}
