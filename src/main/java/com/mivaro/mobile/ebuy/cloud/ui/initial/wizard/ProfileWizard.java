/*
 * Opens a user's profile once the viewer is logged in and has a nickname set; login or profile
 * editing come first when needed. The target user id is then compared with the session's account
 * id. A match opens the own-profile editor and any other id opens the card screen. Only the user
 * id is parcelled, and the nested CREATOR reads it back through the constructor.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial.wizard;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.LoginActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.ui.me.FreshUserProfileEditorActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;

/**
 * This class declares a CREATOR field, like the other wizards.
 */
public class ProfileWizard implements Wizard {
	private String userId;

	public ProfileWizard(String userId) {
		super();
		if (TextUtils.isEmpty(userId)) {
			throw new IllegalArgumentException("invalid userId");
		} else {
			this.userId = userId;
		}
	}

	@Override
	public Intent resolveIntent() {
		if (!AccountUtils.hasValidAuthToken()) {
			return LoginActivity.createWizardIntent(this);
		} else if (TextUtils.isEmpty(UserSessionManager.getInstance().getProfileNickName())) {
			return FreshUserProfileEditorActivity.createWizardIntent(this);
		} else {
			final String currentUserId = UserSessionManager.getInstance()
					.getAccountId();
			// equals is called on the stored, never-empty userId, so a null session account id
			// simply counts as a different user.
			if (userId.equals(currentUserId)) {
				return new Intent(StorePlusApplication.getInstance(),
						ProfileEditActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			} else {
				// The target id travels to WeiBoCarteActivity under the "userId" extra key.
				return new Intent(StorePlusApplication.getInstance(),
						WeiBoCarteActivity.class).putExtra(
						"userId", userId);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userId);
	}

	public static final Parcelable.Creator<ProfileWizard> CREATOR = new Parcelable.Creator<ProfileWizard>() {
		@Override
		public ProfileWizard createFromParcel(Parcel in) {
			// Null or empty data read here throws from the constructor.
			return new ProfileWizard(in.readString());
		}

		@Override
		public ProfileWizard[] newArray(int size) {
			return new ProfileWizard[size];
		}
	};
}
