/*
 * Sends the text typed in the verification dialog as a friend request to the friend in
 * currentFriendId. It then closes the dialog and shows the sending progress dialog. Without a
 * network it only shows a toast, and the dialog stays open.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

class SendVerifyClickListener implements View.OnClickListener {

	final NewFriendsAdapter adapter;

	SendVerifyClickListener(final NewFriendsAdapter theAdapter) {

		this.adapter = theAdapter;
	}

	@Override
	public void onClick(final android.view.View view) {

		if (!ListUtils.isNetworkAvailable(adapter.context)) {
			Toast.makeText(adapter.context, R.string.sn_ebus_net_dialog_message,
					Toast.LENGTH_SHORT).show();
		} else {
			String content = adapter.verifyEditText.getText().toString().trim();
			// Blank input, including input that is only spaces before trimming, falls back to the
			// fixed text that bindFriendState checks for.
			if (TextUtils.isEmpty(content))
				content = "邀请加你为好友";
			IMConstants.setSearchFriendTab("addFriend");
			// The message is Base64-encoded from its bytes in the platform default charset before
			// it is sent.
			String encodedContent = Base64Encoder.encode(content.getBytes());
			XmppManager.getInstance().addFriend(adapter.currentFriendId, encodedContent,
					"4");
			adapter.dismissVerifyDialog();
			adapter.sendingDialog.show();
		}
	}
}
