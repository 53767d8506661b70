/*
 * When the last row becomes visible and activity.loading shows the previous page was full,
 * switches the list to end mode and starts a refresh so the next page is requested.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.OnLastItemVisibleListener;

class BlogListRefreshListener implements OnLastItemVisibleListener {
	
	final BlogListActivity activity;

	BlogListRefreshListener(BlogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.loading) {
			activity.viewHolder.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			activity.viewHolder.pullListView.setRefreshing(true);
		}
	}
}
