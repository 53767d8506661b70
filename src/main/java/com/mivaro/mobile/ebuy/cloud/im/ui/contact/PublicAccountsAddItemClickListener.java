/*
 * Opens the profile for a tapped account. When the id matches the signed-in profile it opens the
 * edit screen, otherwise the public profile screen with source "0". The adapter's current rows are
 * copied into activity.accounts first, and the screen is started for a result with request code
 * 100.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;

class PublicAccountsAddItemClickListener implements AdapterView.OnItemClickListener {
	final PublicAccountsAddActivity activity;

	PublicAccountsAddItemClickListener(final PublicAccountsAddActivity theActivity) {

		this.activity = theActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		Intent intent = new Intent();
		String userId = ((MyPublicAccount) activity.adapter
				.getItem(position - 1)).getUserId();// 因为头部是-1
		intent.putExtra("userId", userId);
		// Clearing before addAll leaves the snapshot holding exactly the adapter's rows, with no
		// duplicates left from earlier taps.
		activity.accounts.clear();
		activity.accounts.addAll(activity.adapter.getAccounts());
		// 判断是否为当前用户
		if (userId.equals(UserSessionManager.getInstance()
				.getProfileId())) {
			intent.setClass(activity, ProfileEditActivity.class);
		} else {
			intent.putExtra("source", "0");
			intent.setClass(activity, WeiBoCarteActivity.class);
		}
		activity.startActivityForResult(intent, 100);
	}
}
