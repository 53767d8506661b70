/*
 * Applies list-loading results to BlogListActivity's shared fields (blogs, loading, busy, state)
 * and views, on the looper of the thread that creates the handler. Message 100 carries cached
 * blogs from BlogListLoadRunnable. Message 101 means the cache was empty and starts a network
 * fetch for the current state. Messages 4865, 4866 and 4867 report a refreshed first page, a
 * failed request and an appended page. The loading flag set here decides whether
 * BlogListRefreshListener may page further.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.data.BlogManager;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

import java.util.List;

class BlogListHandler extends Handler {
	
	final BlogListActivity activity;

	BlogListHandler(BlogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:// cached list loaded
			activity.viewHolder.progressBar.setVisibility(View.GONE);
			@SuppressWarnings("unchecked")
			List<BlogBean> blogsResult = (List<BlogBean>) msg.obj;
			activity.blogs.clear();
			activity.blogs.addAll(blogsResult);
			activity.viewHolder.pullListView.setVisibility(View.VISIBLE);
			// A cached list of at least 15 entries, the page size requested elsewhere, enables
			// load-more; a shorter list disables it.
			if (activity.blogs.size() >= 15) {
				activity.loading = true;
			} else {
				activity.loading = false;
			}
			activity.adapter.setViewTypeAndRefresh(activity.state);
			// busy is set here and never cleared in this class, so the new-count and spread-income
			// requests go out only once. blogs.get(0) has an entry because BlogListLoadRunnable
			// sends 100 only with a non-empty list.
			if (!activity.busy) {
				ApiClient.getInstance().getNewBlogCount(
						activity.blogs.get(0).getCreateTime(),
						new NewBlogCountCallback(activity));
				ApiClient
						.getInstance()
						.searchSpreadInfo(
								UserSessionManager.getInstance().getProfileId(),
								new SpreadIncomeCallback(activity));
				activity.busy = true;
			}
			break;
		case 101:
			// These are the same requests a pull-down refresh makes. Any state other than 0, 1 or
			// 3 requests nothing, and the progress bar stays as it is.
			if (activity.state == 0) {
				BlogManager.getInstance().requestBlogList(true, activity.handler, "", "15");
			} else if (activity.state == 1) {
				ApiClient.getInstance().getFriendBlogList("", 15,
						new BlogListActivityCallback(activity));
			} else if (activity.state == 3) {
				ApiClient.getInstance().getChoiceBlogList("", 15,
						new BlogListActivityCallback(activity));
			}

			break;
		case 4865:// list refreshed
			activity.viewHolder.progressBar.setVisibility(View.GONE);
			activity.viewHolder.pullListView.setVisibility(View.VISIBLE);
			activity.viewHolder.pullListView.onRefreshComplete();
			// The "last updated" label on the pull header is stamped with the current time after
			// each successful load.
			activity.viewHolder.pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
			@SuppressWarnings("unchecked")
			List<BlogBean> loadResult = (List<BlogBean>) msg.obj;
			// Every stored row of genre "0" is replaced by the new page before activity.loadData()
			// is called.
			BlogHomeDao.getInstance().deleteByGenre("0");
			BlogHomeDao.getInstance().insertAll(loadResult, "0");
			activity.loadData();
			// Only a page of exactly 15 keeps load-more enabled; fewer rows mean the end has been
			// reached.
			if (loadResult.size() == 15) {
				activity.loading = true;
			} else {
				activity.loading = false;
			}
			break;
		case 4866:// request failed
			activity.viewHolder.progressBar.setVisibility(View.GONE);
			activity.viewHolder.pullListView.setVisibility(View.VISIBLE);
			activity.viewHolder.pullListView.onRefreshComplete();
			Object object = msg.obj;
			// The list is reset to pull-down mode so that a failed load-more doesn't leave it in
			// end mode. A non-empty message text is shown as is; otherwise a generic network error
			// string is shown.
			activity.viewHolder.pullListView
					.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			String errorMsg = null;
			if (object != null) {
				errorMsg = object.toString();
			}
			if (!TextUtils.isEmpty(errorMsg)) {
				activity.showToast(errorMsg);
			} else {
				activity.showToastRes(R.string.simpleNetworkError);
			}
			break;
		case 4867:// more items loaded
			activity.viewHolder.progressBar.setVisibility(View.GONE);
			activity.viewHolder.pullListView.setVisibility(View.VISIBLE);
			activity.viewHolder.pullListView.onRefreshComplete();
			activity.viewHolder.pullListView
					.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			activity.viewHolder.pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
			@SuppressWarnings("unchecked")
			List<BlogBean> loadRst = (List<BlogBean>) msg.obj;
			// The appended rows go to the end of the in-memory list and are also stored under
			// genre "0". As with a refresh, exactly 15 rows keep paging on.
			activity.blogs.addAll(loadRst);
			activity.adapter.setViewTypeAndRefresh(activity.state);
			BlogHomeDao.getInstance().insertAll(loadRst, "0");
			if (loadRst.size() == 15) {
				activity.loading = true;
			} else {
				activity.loading = false;
			}
			break;
		}
	}
}
