/*
 * Click listener that keeps a reference to the activity but performs no action when clicked.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final NewFriendsAcitivity activity;

	EmptyClickListener(final NewFriendsAcitivity theAcitivity) {
		this.activity = theAcitivity;
	}

	@Override
	public void onClick(final View view) {

	}

}
