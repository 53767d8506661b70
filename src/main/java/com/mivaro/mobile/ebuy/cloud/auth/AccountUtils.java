/*
 * Wraps Android AccountManager calls for the app's one account type: finding the first account of
 * a type, reading and writing its user data, checking for a cached auth token, removing accounts
 * and building the encrypted password string. The lookups always take the first account of the
 * fixed type, so they rely on at most one such account existing. LoginActivity.keepAccount keeps
 * that true by removing every account of the type before adding a new one.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.PbeDesCipher;

import java.io.IOException;

/**
 * 账户相关的工具类。
 */
public class AccountUtils {
	/**
	 * 根据type查找系统中第一个符合条件的账户
	 */

	public static Account findAccount(AccountManager accountManager, String type) {
		// Returns the first account AccountManager lists for the type, or null when there is none;
		// the other helpers here depend on this null to mean "not signed in".
		Account[] accounts = accountManager.getAccountsByType(type);
		return (accounts.length > 0) ? accounts[0] : null;
	}

	public static Account findAccountByContext(Context context, String type) {
		Account[] accounts = AccountManager.get(context).getAccountsByType(type);
		return (accounts.length > 0) ? accounts[0] : null;
	}

	/**
	 * Builds a plaintext of the password plus fixed client fields, e.g.
	 * "logonPassword=abc123&client=...&channel=appStore", then encrypts it with PbeDesCipher and
	 * hex-encodes the bytes.
	 */
	public static String encryptPassword(String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("logonPassword").append("=").append(password).append("&");
		sb.append("client").append("=").append("SN_ANDROID").append("&");
		sb.append("version").append("=").append("2.2.6").append("&");
		sb.append("appType").append("=").append("eBuy").append("&");
		sb.append("channel").append("=").append("appStore");
		String enPwd = null;
		try {
			enPwd = PbeDesCipher.toHexString(PbeDesCipher.encrypt(sb.toString().getBytes(), "CIPHER_KEY_PLACEHOLDER", "CIPHER_IV_PLACEHOLDER"
					.getBytes()));
		} catch (Exception e) {
			// Any encryption failure is only logged, so callers receive null instead of an
			// exception and must cope with it.
			LogUtil.logError("genEncryptPwd", e.getMessage());
		}
		return enPwd;
	}

	public static void setAccountUserData(AccountManager accountManager, String key, String value) {
		Account account = findAccount(accountManager, "com.mivaro.mobile.ebuy.cloud");
		// Writing needs an existing account, so this throws; the reading counterpart
		// getAccountUserData returns null instead.
		if (account == null)
			throw new IllegalStateException();
		accountManager.setUserData(account, key, value);
	}

	public static void syncAccount(Context context, Handler handler) {
		B2cAuthenticator authenticator = new B2cAuthenticator();
		// The same handler goes both inside LoginSuccessHandler and directly to authenticate.
		authenticator.authenticate(context, new LoginSuccessHandler(handler), handler);
	}

	public static boolean hasAccount() {
		return findAccountByContext(StorePlusApplication.getInstance(), "com.mivaro.mobile.ebuy.cloud") != null;
	}

	public static String getAccountUserData(AccountManager accountManager, String key) {
		Account account = findAccount(accountManager, "com.mivaro.mobile.ebuy.cloud");
		if (account != null)
			return accountManager.getUserData(account, key);
		return null;
	}

	public static boolean hasValidAuthToken() {
		AccountManager accountManager = AccountManager.get(StorePlusApplication.getInstance());
		Account account = findAccount(accountManager, "com.mivaro.mobile.ebuy.cloud");
		if (account != null) {
			// Reads only the token already cached under type "all", which keepAccount stores; no
			// request is made, and an empty or missing token counts as invalid.
			String token = accountManager.peekAuthToken(account, "all");
			return !TextUtils.isEmpty(token);
		}
		return false;
	}

	public static void removeAccountsByType(AccountManager accountManager, String type) {
		for (Account account : accountManager.getAccountsByType(type)) {
			try {
				// getResult blocks until that removal finishes, so accounts are removed one after
				// another; a failure is only logged and the loop goes on to the next account.
				boolean result = accountManager.removeAccount(account, null, null).getResult();
				if (!result) {
					LogUtil.logError("AccountUtils", "fail to remove account");
				}

			} catch (OperationCanceledException e) {
				LogUtil.logThrowable2("AccountUtils", e);
			} catch (AuthenticatorException e) {
				LogUtil.logThrowable2("AccountUtils", e);
			} catch (IOException e) {
				LogUtil.logThrowable2("AccountUtils", e);
			}
		}
	}
}
