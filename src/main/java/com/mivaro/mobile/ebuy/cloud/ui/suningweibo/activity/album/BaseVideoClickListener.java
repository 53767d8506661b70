/*
 * Dispatches clicks for BaseVideoActivity. A view whose tag is a Runnable has that Runnable run on
 * the UI thread, whatever its id. Otherwise, the header box prepares the view and the back layout
 * goes back.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class BaseVideoClickListener implements View.OnClickListener {
	final BaseVideoActivity activity;

	BaseVideoClickListener(BaseVideoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		Object tag = v.getTag();
		if (tag instanceof Runnable){
			this.activity.runOnUiThread((Runnable)tag);
		}else {
			switch (v.getId()){
			case R.id.header_box:
				this.activity.onPrepareView();
				break;
			case R.id.back_layout:
				this.activity.goBack();
			}
		}
	}
}
