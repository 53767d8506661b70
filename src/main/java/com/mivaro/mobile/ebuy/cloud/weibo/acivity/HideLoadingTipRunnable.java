/*
 * Hides the blog list screen's loading layout when run; the view change must happen on the UI
 * thread.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class HideLoadingTipRunnable implements Runnable  {
	final BlogListActivity activity;

	HideLoadingTipRunnable(BlogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.viewHolder.loadingLayout.setVisibility(View.GONE);
	}
}
