/*
 * Handler for the store's public-account flow. Message 36878 carries the account's name-card map,
 * which is parsed into activity.publicAccount. If the store reports the user as subscribed, the
 * account is marked followed, subscribed locally and its chat opened. Otherwise a follow request
 * is sent with activity.handler for the reply, and the loading overlay stays up until that reply
 * comes. Message 36892 completes the follow in the same way, and 36879 or 36893 show the error
 * text from msg.obj.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.NameCardLoader;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.Map;

class StoreDetailHandler extends Handler {

	final StoreDetailActivity activity;

	StoreDetailHandler(StoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// public account loaded
		case 36878:
			@SuppressWarnings("unchecked")
			Map<String, JSONDataHolder> resultInfo = (Map<String, JSONDataHolder>) msg.obj;
			activity.publicAccount = NameCardLoader
					.parseUserCard(resultInfo);
			if ("Y".equals(activity.storeDetail.getStoreInfo()
					.getSubscribeFlag())) {
				activity.hideLoadingOverlay();
				activity.publicAccount.getNameCard().setIsFollowed("1");
				activity.chatHelper.subscribePublic(activity.publicAccount);
						ChatSessionHelper.getInstance().openChat(
								activity,
								activity.storeDetail.getStoreInfo()
										.getPublicAccountId(), true);
			} else {
				activity.chatHelper
						.followPublicAccount(activity.storeDetail.getStoreInfo()
								.getPublicAccountId(), activity.handler);
			}
			break;
		case 36879:
		case 36893:
			activity.hideLoadingOverlay();
			String errorMsg = msg.obj.toString();
			activity.showToast(errorMsg);
			break;
		// public account followed
		case 36892:
			activity.hideLoadingOverlay();
			// publicAccount must already have been set by a 36878 message, because this case
			// dereferences it.
			activity.publicAccount.getNameCard().setIsFollowed("1");
			activity.chatHelper.subscribePublic(activity.publicAccount);

			ChatSessionHelper.getInstance().openChat(
					activity,
					activity.storeDetail.getStoreInfo()
							.getPublicAccountId(), true);
			break;
		}
	}

}
