/*
 * Sends the user to login when no valid auth token exists, prefilling loginId when it is
 * non-empty. With a token but an empty session nickname, it opens profile editing instead.
 * Otherwise it returns the wrapped target intent. The wizard passes itself into each login or
 * editor intent it builds. It is parcelled as loginId followed by the intent, the order
 * ComfirmLoginWizardCreator reads back.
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

public class ComfirmLoginWizard implements Wizard {
	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<ComfirmLoginWizard> CREATOR = new ComfirmLoginWizardCreator();

    private String loginId;

    private Intent intent;

    /**
     * Both arguments must be non-null or IllegalArgumentException is thrown; an empty loginId is
     * still accepted and makes login open without a prefilled user.
     */
    public ComfirmLoginWizard(String loginId, Intent intent) {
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
		if (!AccountUtils.hasValidAuthToken()) {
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
		// This order must match ComfirmLoginWizardCreator.readWizard: the string first, then the
		// intent.
		out.writeString(loginId);
		out.writeParcelable(intent, flags);
	}
}
