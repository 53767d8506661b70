/*
 * Click handler that opens the my-store emotion list from the shop list activity, using an
 * explicit intent that carries no extras.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.content.Intent;
import android.view.View;

class MyStoreClickListener implements View.OnClickListener {
	final EmotionShopListActivity activity;

	MyStoreClickListener(EmotionShopListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MyStoreEmotionListActivity.class);
		activity.startActivity(intent);
	}
}
