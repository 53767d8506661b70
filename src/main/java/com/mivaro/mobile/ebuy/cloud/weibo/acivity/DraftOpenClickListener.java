/*
 * Opens the draft screen from the blog list activity, reached through the receiver whose
 * send-failure message this listener is attached to.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.view.View;

class DraftOpenClickListener implements View.OnClickListener {
	
	final BlogSendReceiver receiver;

	DraftOpenClickListener(BlogSendReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		receiver.activity.startActivity(new Intent(receiver.activity, BlogDraftActivity.class));
	}
}
