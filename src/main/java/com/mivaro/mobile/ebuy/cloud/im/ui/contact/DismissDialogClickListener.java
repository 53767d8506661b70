/*
 * Click listener that closes the adapter's verification input dialog if it is showing, and does
 * nothing else.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final NewFriendsAdapter adapter;

	DismissDialogClickListener(final NewFriendsAdapter theAdapter) {

		this.adapter = theAdapter;
	}

	@Override
	public void onClick(final android.view.View view) {
		adapter.dismissVerifyDialog();
	}
}
