/*
 * Records the long-pressed row position in the activity's position field. It returns false, so the
 * long press is reported as not handled and the list's default long-press handling still runs.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;
import android.widget.AdapterView;

class FriendItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final NewFriendsAcitivity activity;

	FriendItemLongClickListener(final NewFriendsAcitivity theAcitivity) {

		this.activity = theAcitivity;
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		activity.position = position;
		return false;
	}

}
