package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.f;

/**
 * When more pages may exist, reaching the end of the list switches to pull-up mode and starts
 * loading.
 */
class BlogListRefreshListener implements f {
	
	final BlogListActivity activity;

	BlogListRefreshListener(BlogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		if (activity.loading) {
			activity.viewHolder.pullListView.a(PullToRefreshBase.Mode.PULL_FROM_END);
			activity.viewHolder.pullListView.d(true);
		}
	}
}
