/*
 * Click listener for the add button of a friend in state 0. It hands its friend to the adapter's
 * requestVerify, which starts the verification query.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.model.NewFriends;

class VerifyClickListener implements View.OnClickListener {
	final NewFriendsAdapter adapter;
	private final NewFriends friend;

	VerifyClickListener(final NewFriendsAdapter theAdapter,
			final NewFriends theFriend) {

		this.adapter = theAdapter;
		this.friend = theFriend;
	}

	@Override
	public void onClick(final View view) {
		adapter.requestVerify(friend);
	}

}
