/*
 * Handles taps on the button that bindFriendState wires for a friend in added state 3. Without a
 * network it only shows a toast. Otherwise it asks XmppManager to resolve the friend request,
 * passing the friend id, the signed-in user's nickname and the friend's source as a string. It
 * then shows a progress dialog stored in adapter.addingDialog, so the adapter can close it later
 * through dismissAddingDialog.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.model.NewFriends;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

class AddFriendClickListener implements View.OnClickListener {

	final NewFriendsAdapter adapter;
	private final NewFriends friend;

	AddFriendClickListener(final NewFriendsAdapter theAdapter,
			final NewFriends theFriend) {

		this.adapter = theAdapter;
		this.friend = theFriend;
	}

	@Override
	public void onClick(final View view) {
		if (!ListUtils.isNetworkAvailable(adapter.context)) {
			adapter.activity.showToastRes(R.string.sn_ebus_net_dialog_message);
		} else {
			final XmppManager instance = XmppManager.getInstance();
			instance.resolveFriendRequireWithNickName(friend.getFriendId(),
					UserSessionManager.getInstance().getAccountInfo()
							.getNickName(), 1,String.valueOf(friend.getFriendFrom()));
			adapter.addingDialog = new OptionalTextDialog(adapter.context, "正在添加");
			adapter.addingDialog.show();
		}
	}

}
