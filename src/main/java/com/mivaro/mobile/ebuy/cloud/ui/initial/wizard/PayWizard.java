/*
 * Gates an order payment: without a valid auth token it opens login, with an empty profile
 * nickname it opens the profile editor, and otherwise it opens UnifyWebView for the stored order
 * id. Only the order id is parcelled.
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
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;

public class PayWizard implements Wizard {
	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<PayWizard> CREATOR = new PayWizardCreator();

	private String orderId;

	/**
	 * A null or empty order id is rejected with IllegalArgumentException, so resolveIntent always
	 * has an id to pass on.
	 */
	public PayWizard(String orderId) {
		super();
		if (TextUtils.isEmpty(orderId)) {
			throw new IllegalArgumentException("invalid order");
		} else {
			this.orderId = orderId;
		}
	}

	@Override
	public Intent resolveIntent() {
		if (!AccountUtils.hasValidAuthToken()) {
			// Unlike the login wizards, no user is prefilled here.
			return LoginActivity.createWizardIntent(this);
		} else if (TextUtils.isEmpty(UserSessionManager.getInstance().getProfileNickName())) {
			return FreshUserProfileEditorActivity.createWizardIntent(this);
		} else {
			return UnifyWebView.createIntent(orderId, 8);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(orderId);
	}
}
