/*
 * Chooses the first screen to open: the guide when CloudDatabaseHelper reports initialization.
 * Otherwise it inspects the app's account in AccountManager and sends the user to login, to
 * profile editing, or to the wrapped target intent. Only the intent is parcelled, and
 * InitialWizardCreator reads it back.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial.wizard;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.LoginActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.ui.me.FreshUserProfileEditorActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.GuideActivity;

public class InitialWizard implements Wizard {
	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<InitialWizard> CREATOR = new InitialWizardCreator();

	private Intent intent;

	public InitialWizard(Intent intent) {
		super();
		if (intent == null) {
			throw new IllegalArgumentException("invalid intent");
		} else {
			this.intent = intent;
		}
	}

	@Override
	public Intent resolveIntent() {
		// When this check is true, the account, token and nickname checks below are skipped
		// entirely.
		if (CloudDatabaseHelper.isInitialized()) {
			return GuideActivity.createWizardIntent(this);
		} else {
			final AccountManager accountManager = AccountManager
					.get(StorePlusApplication.getInstance());
			final Account account = AccountUtils.findAccount(accountManager,
					"com.mivaro.mobile.ebuy.cloud");
			if (account == null) {
				return LoginActivity.createWizardIntent(this);
			} else if (TextUtils.isEmpty(accountManager.peekAuthToken(account,
					"all"))) {
				// An account exists but has no cached token under the "all" type, so login is
				// prefilled with the account's LOGIN_ID user data; peekAuthToken only reads the
				// cache and makes no request.
				return LoginActivity.createIntentWithUserAndWizard(accountManager.getUserData(account, "LOGIN_ID"), this);
			} else if (TextUtils.isEmpty(UserSessionManager.getInstance().getProfileNickName())) {
				return FreshUserProfileEditorActivity.createWizardIntent(this);
			} else {
				return intent;
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(intent, flags);
	}
}
