package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon of the account field only while the field holds text.
 */
class AccountInputWatcher implements TextWatcher {
	final MergeAccoutActivity activity;

	AccountInputWatcher(MergeAccoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.clearImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
