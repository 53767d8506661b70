/*
 * Starts a load-more refresh on the detail screen's pull list when its last row becomes visible,
 * but only while the activity's isReplyMode flag is set.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.OnLastItemVisibleListener;

class BlogDetailRefreshListener implements OnLastItemVisibleListener{
	
	final BlogDetailActivity activity;

	BlogDetailRefreshListener(BlogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// End mode is set before setRefreshing(true), so the refresh starts from the list's bottom
		// edge.
		if(activity.isReplyMode){			
			activity.views.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			activity.views.pullListView.setRefreshing(true);
		}
	}
}
