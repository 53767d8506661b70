/*
 * Caches the views of one new-friend row, so NewFriendsAdapter.getView can reuse them through the
 * row view's tag instead of looking them up again.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FriendItemHolder {

	TextView nameView;

	ImageView avatarView;

	TextView messageView;

	Button actionButton;

	ImageView typeIconView;

	final NewFriendsAdapter adapter;

	FriendItemHolder(final NewFriendsAdapter theAdapter) {

		this.adapter = theAdapter;
	}

}
