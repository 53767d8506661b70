/*
 * Sends the user to login when AccountUtils reports no account, prefilling loginId if one was
 * given. With an account but an empty nickname, it opens profile editing. Otherwise it returns the
 * wrapped intent. It checks only for an account, not for a valid token. Its parcel holds loginId,
 * possibly null, followed by the intent.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial.wizard;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.LoginActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.ui.me.FreshUserProfileEditorActivity;

public class ReloginWizard implements Wizard {
	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<ReloginWizard> CREATOR = new ReloginWizardCreator();

    private String loginId;

    private Intent intent;

    /**
     * Leaves loginId null, which resolveIntent treats the same as empty: login opens with no
     * prefilled user.
     */
    public ReloginWizard(Intent intent) {
    	super();
        if (intent == null) {
            throw new IllegalArgumentException("invalid intent");
        } else {
            this.intent = intent;
        }
    }

    public ReloginWizard(String loginId, Intent intent) {
    	super();
        if ((intent == null) || (loginId == null)) {
            throw new IllegalArgumentException("invalid argument");
        } else {
            this.intent = intent;
            this.loginId = loginId;
        }
    }

    @Override
	public Intent resolveIntent() {
    	if (!AccountUtils.hasAccount()) {
			if (TextUtils.isEmpty(loginId)) {
				return LoginActivity.createWizardIntent(this);
			} else {
				return LoginActivity.createIntentWithUserAndWizard(loginId,
						this);
			}
		} else if (TextUtils.isEmpty(UserSessionManager.getInstance().getProfileNickName())) {
			return FreshUserProfileEditorActivity.createWizardIntent(this);
		} else {
			return intent;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeString accepts null, so a wizard from the one-argument constructor still parcels
		// without error.
		out.writeString(loginId);
		out.writeParcelable(intent, flags);
	}
}
