/*
 * Account authenticator that AccountManager calls to add accounts and hand out tokens for the
 * app's account type. addAccount refuses a second account of that type and otherwise returns an
 * intent for LoginActivity. getAuthToken returns the cached token when there is one and otherwise
 * the same login intent, carrying the account's name, type and token type. Returning a bundle with
 * KEY_INTENT makes AccountManager start that screen, with the response passed along in the intent
 * extras. editProperties, getAuthTokenLabel, hasFeatures and updateCredentials throw
 * UnsupportedOperationException, and confirmCredentials returns null.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

public class B2cAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Used to reach AccountManager, to build the login intents and to show the toast.
     */
    private Context context;

    public B2cAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 对于新添加的账户，首先通过系统的AccountManager对账户进行检查，
     * 看设备上是否存在相应类型的帐户，如果存在，那么就返回一个错误
     * 这样就保证在系统中添加的账户类型只能最多只能有一个
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response,
                             String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        Bundle bundle;
        AccountManager am = AccountManager.get(context);
        final Account[] accounts = am.getAccountsByType(
                "com.mivaro.mobile.ebuy.cloud");

        // Any existing account of this type, whatever its name, blocks the add; error code 1 and
        // the message go back to the caller, and a toast shows the same text on screen.
        if (accounts.length > 0) {
            bundle = new Bundle();
            bundle.putInt(AccountManager.KEY_ERROR_CODE, 1);
            bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "只能登录一个账号");
            Toast.makeText(context, "只能登录一个账号", Toast.LENGTH_SHORT).show();
        } else {
            // Start login flow.
            final Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("authtokenType", authTokenType);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            intent.putExtra("IS_ADDING_NEW_ACCOUNT", true);
            // Only the presence of the key is checked, so an options entry holding false still
            // sets the extra to true; a null options bundle skips the check.
            if (options != null && options.containsKey("IS_USE_RECENT"))
                intent.putExtra("IS_USE_RECENT", true);
            bundle = new Bundle();
            // Returning an intent instead of an account result is what makes AccountManager launch
            // LoginActivity for the new-account flow.
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        }
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(
            AccountAuthenticatorResponse response, Account account,
            Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response,
                                 String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response,
                               Account account, String authTokenType, Bundle options) {
        final AccountManager am = AccountManager.get(context);
        // peekAuthToken reads only the cached token and never calls back into getAuthToken; it is
        // empty after SessionKeeper.clearAuthToken has set the "all" token to null.
        String authToken = am.peekAuthToken(account, authTokenType);
        Bundle result;

        // A non-empty cached token is returned with the account name and type; AuthTokenCallback
        // reads it back under KEY_AUTHTOKEN.
        if (!TextUtils.isEmpty(authToken)) {
            result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        } else {
            // Start login flow.
            final Intent intent = new Intent(context,
                    LoginActivity.class);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            // Unlike addAccount, these extras name the existing account and its token type and
            // leave out the IS_ADDING_NEW_ACCOUNT flag.
            intent.putExtra("ACCOUNT_NAME", account.name);
            intent.putExtra("ACCOUNT_TYPE", account.type);
            intent.putExtra("AUTH_TYPE", authTokenType);
            result = new Bundle();
            result.putParcelable(AccountManager.KEY_INTENT, intent);
        }

        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response,
                              Account account, String[] features) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response,
                                    Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }
}
