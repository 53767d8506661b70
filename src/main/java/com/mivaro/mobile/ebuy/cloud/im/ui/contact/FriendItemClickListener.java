/*
 * Opens the profile screen for a tapped new-friend row. It reads the entry by position from the
 * activity's newFriends list and passes its id, source, added state and a flag marking the
 * new-friends origin as intent extras.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.im.model.NewFriends;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;

class FriendItemClickListener implements AdapterView.OnItemClickListener {

	final NewFriendsAcitivity activity;

	FriendItemClickListener(final NewFriendsAcitivity theAcitivity) {

		this.activity = theAcitivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final NewFriends newFriends = activity.newFriends.get(position);
		// Rows whose entry is null or whose friend id is empty are ignored, so no screen opens for
		// them.
		if (newFriends != null
				&& !TextUtils.isEmpty(newFriends.getFriendId())) {

			int source = newFriends.getFriendFrom();
			int friendAdded = newFriends.getFriendAdded();
			Intent intent = new Intent(activity.context,
					WeiBoCarteActivity.class);
			// The source is put in as a string while friendAdded stays an int, so the receiving
			// screen must read each with the matching getter.
			intent.putExtra("source", String.valueOf(source));
			intent.putExtra("userId", newFriends.getFriendId());
			intent.putExtra("fromNewFriends", true);
			intent.putExtra("friendAdded", friendAdded);

			activity.startActivity(intent);
		}
	}

}
