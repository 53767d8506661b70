/*
 * Small helpers for public accounts: lazy instance access, a message-type filter string, opening a
 * chat, and DAO insert and delete.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.Context;

import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MyPublicAccountDao;

public class PublicAccountManager {
    private static PublicAccountManager instance;

    public static PublicAccountManager getInstance() {
        if (instance == null) {
            instance = new PublicAccountManager();
        }
        return instance;
    }

    /**
     * Maps 0 to all six codes and 1 to the five 20x codes. Any other value, including negatives,
     * maps to 300 alone.
     */
    public static String getMessageTypes(int messageType) {
        if (messageType == 0) {
            return "201,202,203,204,205,300";
        }
        if (messageType == 1) {
            return "201,202,203,204,205";
        }
        return "300";
    }

    public void openAccountChat(Context context, String accountId, boolean isForward) {
        // Hands accountId to ChatSessionHelper with true as the flag argument.
        ChatSessionHelper.getInstance().openChat(context, accountId, true);
    }

    public boolean saveAccount(MyPublicAccount account) {
        return MyPublicAccountDao.getInstance().insertAccount(account);
    }

    public boolean deleteAccountByUser(String accountNo) {
        // Deletes rows whose userId column matches the given number.
        return MyPublicAccountDao.getInstance().deleteAccounts("userId", new String[]{accountNo});
    }
}
