/*
 * Handles two broadcasts for the blog list screen. A send-result action shows a success or failure
 * message and then calls loadData. A message-update action shows the hint icon when the
 * has_update_circle_friend preference is "1".
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

class BlogSendReceiver extends BroadcastReceiver {
	
	final BlogListActivity activity;

	BlogSendReceiver(BlogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null && "com.mivaro.mobile.ebuy.cloud.ui.suningweibo.send.weibo".equals(intent.getAction())){
			boolean sendRst = intent.getExtras().getBoolean("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.send.weibo.result");
			if(sendRst){
				activity.showMessage(R.string.blog_send_success, null);
			} else {
				// Only the failure message gets a click action, which opens the draft screen
				// through DraftOpenClickListener.
				activity.showMessage(R.string.blog_send_failure, new DraftOpenClickListener(this));	
			}
			// The list is reloaded after both outcomes.
			activity.loadData();
		} else if (intent != null && "MsgUpdate_filter".equals(intent.getAction())) {
			final String sFriendRead = EnvConfig.getInstance().getStringPreference("has_update_circle_friend", "0"); 
			if(sFriendRead.equals("1"))
			{
				activity.viewHolder.hintIcon.setVisibility(View.VISIBLE);
			}
		}
	}
}
