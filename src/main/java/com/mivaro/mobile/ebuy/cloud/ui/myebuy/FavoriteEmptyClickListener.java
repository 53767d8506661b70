/*
 * Holds a reference to the favorite activity, but its onClick body is empty, so a click changes no
 * state.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.view.View;

class FavoriteEmptyClickListener implements View.OnClickListener {

	final FavoriteActivity activity;

	FavoriteEmptyClickListener(final FavoriteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
	}

}
