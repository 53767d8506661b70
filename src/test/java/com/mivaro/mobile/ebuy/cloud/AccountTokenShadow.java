/*
 * Answers AccountManager.getAuthTokenByFeatures by choosing between two calls the shadowed account
 * manager already serves: with no account of the type it starts the add-account flow, otherwise it
 * asks for the token of the first account found. The features array only reaches addAccount.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * The device's account service for screens that ask a token by account type
 * ({@code getAuthTokenByFeatures}, which Robolectric's account manager leaves to the framework):
 * as Android does, the token of the one account of that type, else the add-account flow.
 */
@Implements(AccountManager.class)
public class AccountTokenShadow extends ShadowAccountManager {

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType,
            String[] features, Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        Account[] accounts = getAccountsByType(accountType);
        // An empty list means no account of the type was added (for example before
        // Launcher.signedIn), so the caller gets the add-account future instead of a token.
        if (accounts.length == 0) {
            return addAccount(accountType, authTokenType, features, addAccountOptions, activity, callback, handler);
        }
        // With several accounts of the type only accounts[0] is used, and the requested features
        // are never checked against it.
        return getAuthToken(accounts[0], authTokenType, getAuthTokenOptions, activity, callback, handler);
    }
}
