/*
 * Maps pull gestures on the blog list to fetches chosen by activity.state. State 0 goes through
 * BlogManager, which answers via the activity handler; states 1 and 3 fetch the friend and choice
 * lists through ApiClient callbacks. Any other state requests nothing.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.OnRefreshListener2;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.data.BlogManager;

class BlogListPullListener implements OnRefreshListener2<ListView> {
	
	final BlogListActivity activity;

	BlogListPullListener(BlogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down asks for the newest page of 15, with an empty time cursor.
		if (activity.state == 0) {
			BlogManager.getInstance().requestBlogList(true, activity.handler, "", "15");
		} else if (activity.state == 1) {
			ApiClient.getInstance().getFriendBlogList("", 15, new BlogListActivityCallback(activity));
		} else if (activity.state == 3) {
			ApiClient.getInstance().getChoiceBlogList("", 15, new BlogListActivityCallback(activity));
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up uses the stored latest create time for the matching genre ("0", "1" or "3") as
		// its cursor. It does nothing while the list is empty, because there is no page to
		// continue from.
		if(!activity.blogs.isEmpty()){
			if(activity.state == 0){
				BlogManager.getInstance().requestBlogList(false, activity.handler, BlogHomeDao.getInstance().getLatestCreateTime("0"), "15");
			} else if(activity.state == 1) {
				ApiClient.getInstance().getFriendBlogList(BlogHomeDao.getInstance().getLatestCreateTime("1"), 15, new BlogListRefreshCallback(activity));
			} else if(activity.state == 3) {
				ApiClient.getInstance().getChoiceBlogList(BlogHomeDao.getInstance().getLatestCreateTime("3"), 15, new BlogListRefreshCallback(activity));
			}
		}
	}

	@Override
	public void onRefreshViewTouched(PullToRefreshBase<ListView> refreshView) {
	}
}
