/*
 * Handles message 32768, whose obj must be a Bundle of review counts. It copies the "good", "mid",
 * "lack" and "all" strings onto the activity, then calls updateTabTitles so the tabs show the new
 * values.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 *(评论标签数量刷新) 
 */
class EvaluateHandler extends Handler {
	
	final EvaluateActivity activity;

	EvaluateHandler(EvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {

		//评论标签数量
		case 32768:
			Bundle bundle = (Bundle) msg.obj;
			activity.goodCount = bundle.getString("good");
			activity.midCount = bundle.getString("mid");
			activity.lackCount = bundle.getString("lack");
			// The "all" total is stored in detailId, so code reading detailId gets the total
			// record count string.
			activity.detailId = bundle.getString("all");
			
			activity.updateTabTitles();
			
			break;
		}

	}

}
