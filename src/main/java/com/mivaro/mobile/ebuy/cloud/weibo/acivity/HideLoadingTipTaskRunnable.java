/*
 * Hides the blog list screen's loading layout when run, and must run on the UI thread like any
 * view change.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class HideLoadingTipTaskRunnable implements Runnable {
	final BlogListActivity activity;

	HideLoadingTipTaskRunnable(BlogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.viewHolder.loadingLayout.setVisibility(View.GONE);
	}
}
