/*
 * Click listener holding the draft screen; its click handler performs no action.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class BlogDraftEmptyClickListener implements View.OnClickListener {

	final BlogDraftActivity activity;

	BlogDraftEmptyClickListener(BlogDraftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
