/*
 * Writes the credential onto the app's system account through AccountManager. It does so only when
 * the account's stored ACCOUNT_ID user data matches the given id; otherwise nothing changes.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;

/**
 * The credential remembered for the signed-in account: the password the login screen stores on
 * the system account.
 */
public class AccountStore {

    /** Stores the credential when the app's account is the one with that account id. */
    public static void save(String accountId, String credential) {
        AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
        Account account = AccountUtils.findAccount(am, "com.mivaro.mobile.ebuy.cloud");
        // A null id, no account of that type, or a different stored id all leave the password
        // untouched.
        if (account != null && accountId != null
                && accountId.equals(AccountUtils.getAccountUserData(am, "ACCOUNT_ID"))) {
            am.setPassword(account, credential);
        }
    }
}
