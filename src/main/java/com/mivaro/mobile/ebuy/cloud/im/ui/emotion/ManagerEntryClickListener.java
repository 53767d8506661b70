/*
 * Click handler that opens the emotion manager screen from the my-store list activity, using an
 * explicit intent with no extras.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.content.Intent;
import android.view.View;

class ManagerEntryClickListener implements View.OnClickListener {
	final MyStoreEmotionListActivity activity;

	ManagerEntryClickListener(MyStoreEmotionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, EmotionManagerActivity.class);
		activity.startActivity(intent);
	}
}
