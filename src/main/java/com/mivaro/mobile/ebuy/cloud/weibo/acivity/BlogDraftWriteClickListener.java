/*
 * Click listener that clears all drafts on the draft screen whenever its view is tapped.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class BlogDraftWriteClickListener implements View.OnClickListener {

	final BlogDraftActivity activity;

	BlogDraftWriteClickListener(BlogDraftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearAllDrafts();
	}
}
