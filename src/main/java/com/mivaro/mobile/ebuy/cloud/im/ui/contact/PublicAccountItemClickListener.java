/*
 * Opens the chat for a public account tapped in the activity's list. It looks up the account in
 * the adapter and passes its user id and true to PublicAccountManager.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.im.chat.PublicAccountManager;

class PublicAccountItemClickListener implements AdapterView.OnItemClickListener {
	final PublicAccountsActivity activity;

	PublicAccountItemClickListener(final PublicAccountsActivity theActivity) {

		this.activity = theActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// Position 0 is the list header (not selectable), so the adapter index is one less.
		final MyPublicAccount account = (MyPublicAccount) activity.adapter
				.getItem(position - 1);// 因为头部是-1
		// The cast relies on the adapter holding MyPublicAccount items, as PublicAccountsAdapter
		// does.
		PublicAccountManager.getInstance().openAccountChat(activity,
				account.getUserId(), true);
	}

}
