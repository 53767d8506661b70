/*
 * Caches the avatar, nickname and signature views of one row, so PublicAccountsAdapter.getView can
 * reuse them through the row view's tag.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.ImageView;
import android.widget.TextView;

class PublicAccountHolder {

	ImageView avatarView;

	TextView nicknameView;

	TextView signatureView;

	final PublicAccountsAdapter adapter;

	PublicAccountHolder(final PublicAccountsAdapter theAdapter) {

		this.adapter = theAdapter;
	}

}
