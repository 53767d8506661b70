package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.f;

/**
 * Turns pull-up loading on only while the activity is in reply mode.
 */
class BlogDetailRefreshListener implements f{
	
	final BlogDetailActivity activity;

	BlogDetailRefreshListener(BlogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		if(activity.isReplyMode){			
			activity.views.pullListView.a(PullToRefreshBase.Mode.PULL_FROM_END);
			activity.views.pullListView.d(true);
		}
	}
}
