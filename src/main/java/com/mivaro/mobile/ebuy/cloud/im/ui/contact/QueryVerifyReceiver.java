/*
 * Forwards broadcasts with the action "queryAddFriendVerify" to the adapter's onVerifyResult,
 * passing the "result" string extra. That extra is null when the broadcast does not include it.
 * Broadcasts with any other action are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QueryVerifyReceiver extends BroadcastReceiver {

	final NewFriendsAcitivity activity;

	QueryVerifyReceiver(final NewFriendsAcitivity theAcitivity) {

		this.activity = theAcitivity;
	}

	@Override
	public void onReceive(final Context context,
			final Intent intent) {

		if ("queryAddFriendVerify".equals(intent.getAction())) {
			final String verification = intent.getStringExtra("result");
			activity.adapter.onVerifyResult(verification);
		}

	}

}
