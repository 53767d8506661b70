/*
 * Main-thread handler for the share screen. DELAY shows the emoji panel and slides it in, 36870
 * shows a success toast and closes the activity, and 36871 re-enables the save item.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShareHandler extends Handler{
	final ShareMsgActivity activity;
	
	ShareHandler(ShareMsgActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case ShareMsgActivity.DELAY:
				activity.emojiPanel.setVisibility(View.VISIBLE);
				activity.emojiPanel.startAnimation(activity.slideAnimation);
				break;
			case 36870:
				activity.showToast("发送成功");	
				activity.finish();
				break;
			case 36871:
				activity.setSaveEnabled(true);
				break;
		}
	}

}
