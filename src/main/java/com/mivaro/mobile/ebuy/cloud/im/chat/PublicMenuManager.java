/*
 * Gives single-instance access to PublicMenuDao, reading a public account's menu buttons by
 * public_id and replacing them in one DAO call.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.im.groupchat.PublicMenuDao;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;

import java.util.List;

public final class PublicMenuManager {
    private static PublicMenuManager instance;
    /**
     * Bound once, when this manager is constructed.
     */
    private PublicMenuDao menuDao = PublicMenuDao.getInstance();

    private PublicMenuManager() {
    }

    public static PublicMenuManager getInstance() {
        if (instance == null) {
            synchronized (PublicMenuManager.class) {
                instance = new PublicMenuManager();
            }
        }
        return instance;
    }

    public List<MenuButtonInfo> getMenuButtons(String accountNo) {
        return this.menuDao.queryMenus("public_id", new String[]{accountNo});
    }

    public boolean saveMenuButtons(List<MenuButtonInfo> menus, String accountNo) {
        // Returns the DAO's boolean unchanged.
        return this.menuDao.replaceMenus(menus, accountNo);
    }
}
