/*
 * Empties the new-friends list through the adapter and redraws it. It then hides the clear menu
 * item when the activity's newFriends list has size zero, and asks for the options menu to be
 * rebuilt.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.chat.NewFriendsManager;

class ClearFriendsClickListener implements View.OnClickListener {
	final NewFriendsAcitivity activity;

	ClearFriendsClickListener(final NewFriendsAcitivity theAcitivity) {

		this.activity = theAcitivity;
	}

	@Override
	public void onClick(final View view) {
		NewFriendsManager.getInstance().hasAnyNewFriend();
		activity.adapter.clearFriends();
		activity.adapter.notifyDataSetChanged();
		// The menu item may not exist yet, so it is checked for null before its visibility is
		// touched.
		if (activity.clearMenuItem != null) {
			if (activity.newFriends.size() == 0) {
				activity.clearMenuItem.setVisible(false);
			}
		}
		activity.invalidateOptionsMenu();
	}
}
