/*
 * Runs messages for AdvertisingWebViewActivity. LOAD loads the activity's link,
 * WELCOME_DISPLAY_FINISHED closes the activity, and LOGIN dismisses the info dialog and starts an
 * account sync, passing the activity's handler to AccountUtils.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;

class AdvertisingWebViewHandler extends Handler{

	static final int LOGIN = 269;
	
	final static int WELCOME_DISPLAY_FINISHED = 291;
	final static int LOAD = 285;
	
	final AdvertisingWebViewActivity activity;
	AdvertisingWebViewHandler(AdvertisingWebViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case LOAD:
			activity.webViewHelper.loadUrl(activity.url);
			break;
		case WELCOME_DISPLAY_FINISHED:
			activity.finish();
			break;
		case LOGIN:
			activity.dismissInfoDialog();
			AccountUtils.syncAccount(activity, activity.handler);  
		}
	}

}
