/*
 * Handles the response to a next-page request for BlogListActivity. Unlike
 * BlogListActivityCallback, it appends the server list to activity.blogs instead of replacing it.
 * It also adds the page to the BlogHomeDao cache without deleting first, and redraws through
 * adapter.setViewTypeAndRefresh. Both outcomes stop the spinner and set the pull list's mode back
 * to PULL_FROM_START.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogListResponse;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Appends the next page of blogs to BlogListActivity.
 */
class BlogListRefreshCallback implements Callback<BlogListResponse> {

    final BlogListActivity activity;

    BlogListRefreshCallback(BlogListActivity activity) {
        this.activity = activity;
    }

    /**
     * Called from success(); httpResponse is not read.
     */
    @SuppressWarnings("unused")
    public void onBlogListRefreshed(BlogListResponse response, Response httpResponse) {
        activity.viewHolder.progressBar.setVisibility(View.GONE);
        activity.viewHolder.pullListView.setVisibility(View.VISIBLE);
        activity.viewHolder.pullListView.onRefreshComplete();
        // The mode is reset on every response so the list does not stay in end-pull mode.
        activity.viewHolder.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        activity.viewHolder.pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());

        if (response.getSuccessFlg() != null && "1".equals(response.getSuccessFlg())) {
            // Appends without checking for blogs already in the list.
            activity.blogs.addAll(response.getInfoList());
            // Passes the current state so the adapter sets its view type before redrawing.
            activity.adapter.setViewTypeAndRefresh(activity.state);

            // There is no delete here, so the cache for genre "1" or "3" grows by the new page,
            // matching the appended list.
            if (activity.state == 1) {
                BlogHomeDao.getInstance().insertAll(response.getInfoList(), "1");
            } else if (activity.state == 3) {
                BlogHomeDao.getInstance().insertAll(response.getInfoList(), "3");
            }

            // A full page of 15 means more blogs may follow
            if (response.getInfoList().size() == 15) {
                // Example: 15 blogs keep paging on; 9 turn it off.
                activity.loading = true;
            } else {
                activity.loading = false;
            }
        } else {
            // Shows the server's error message; blogs, cache and loading are not changed.
            activity.showToast(response.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // On failure, blogs, cache and loading stay as they were; only the views are restored and
        // the mode is reset.
        activity.viewHolder.progressBar.setVisibility(View.GONE);
        activity.viewHolder.pullListView.setVisibility(View.VISIBLE);
        activity.viewHolder.pullListView.onRefreshComplete();
        activity.viewHolder.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        activity.showToastRes(R.string.network_error);
    }

    @Override
    public void success(BlogListResponse blogListResponse, Response response) {
        onBlogListRefreshed(blogListResponse, response);
    }
}
