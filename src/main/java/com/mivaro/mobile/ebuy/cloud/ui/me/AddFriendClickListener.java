/*
 * Sends a friend request when the add button is tapped. It trims the message text, or uses a fixed
 * default text when that is blank, Base64-encodes it and passes it to the XMPP manager with the
 * target user's id and nickname.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;

class AddFriendClickListener implements View.OnClickListener {

	final WeiBoCarteActivity activity;

	AddFriendClickListener(WeiBoCarteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String validateInfo = activity.messageInput.getText().toString().trim();
		// After the trim, an input of only spaces counts as empty, so it also gets the default
		// text.
		if (TextUtils.isEmpty(validateInfo)) {
			validateInfo = "邀请加你为好友";
		}

		// The request is sent only when the network is up. Otherwise the input is reset
		// and a network toast is shown.
		if (!activity.isNetworkUnavailable()) {
			IMConstants.setSearchFriendTab("addFriend");
			// The bytes come from the platform default charset before encoding.
			String encodedValidateInfo = Base64Encoder.encode(validateInfo
					.getBytes());
			XmppManager.getInstance().addFriend(activity.targetUserId,
					encodedValidateInfo, activity.targetNickName);
			activity.resetInput();
			activity.addFriendDialog.show();
		} else {
			activity.resetInput();
			activity.showToast("网络异常，请稍后再试！");
		}
	}
}
