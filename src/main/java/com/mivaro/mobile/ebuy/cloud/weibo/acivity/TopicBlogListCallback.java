/*
 * Handles the first page of topic blogs for BlogListByTopicActivity, which TopicLocalLoadRunnable
 * requests when the cache is empty. Both outcomes stop the spinner and reset the pull list to
 * PULL_FROM_START. On success it replaces activity.blogs, or clears them and shows the no-data
 * view for an empty page. It sets activity.loading from whether the page was full, and in state 0
 * rewrites the genre "0" cache in BlogMeDao. TopicMoreBlogCallback later appends further pages to
 * the same list and cache.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogListResponse;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogMeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the first page of topic blogs of BlogListByTopicActivity.
 */
class TopicBlogListCallback implements Callback<BlogListResponse> {
    final BlogListByTopicActivity activity;

    TopicBlogListCallback(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Called from success(); response is not read.
     */
    public void onTopicBlogListLoaded(BlogListResponse blogListResponse, Response response) {
        activity.viewHolder.progressBar.setVisibility(View.GONE);
        activity.viewHolder.pullListView.onRefreshComplete();
        // Resets the end-pull mode that TopicBlogLoadMoreListener may have set.
        activity.viewHolder.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if ("1".equals(blogListResponse.getSuccessFlg())) {
            if (!ListUtils.isEmpty(blogListResponse.getInfoList())) {
                activity.viewHolder.noDataView.setVisibility(View.GONE);
                activity.blogs.clear();
                activity.blogs.addAll(blogListResponse.getInfoList());
                activity.adapter.notifyDataSetChanged();
                // A full page of 10 means more blogs may follow
                if (blogListResponse.getInfoList().size() == 10) {
                    // Example: 10 blogs set loading to true, so TopicBlogLoadMoreListener asks for
                    // more when the last row shows; 7 blogs set it to false.
                    activity.loading = true;
                } else {
                    activity.loading = false;
                }
            } else {
                // An empty page leaves loading at its previous value, whereas a short page sets it
                // to false.
                activity.blogs.clear();
                activity.adapter.notifyDataSetChanged();

                activity.viewHolder.noDataView.setVisibility(View.VISIBLE);
            }
            // In other states the list is kept in memory only.
            if (activity.state == 0) {
                // Replace the cached topic blogs
                BlogMeDao.getInstance().deleteByColumn("genre", new String[]{"0"});
                // The cache is written from activity.blogs after the update, so an empty page
                // clears the genre "0" cache.
                BlogMeDao.getInstance().insertAll(activity.blogs, "0");
            }
        } else {
            activity.viewHolder.progressBar.setVisibility(View.GONE);
            // Shows the server's error message; the list, cache and loading are not changed.
            activity.showToast(blogListResponse.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // On failure the list, cache and loading stay as they were; only the refresh state and
        // mode are reset.
        activity.viewHolder.pullListView.onRefreshComplete();
        activity.viewHolder.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        activity.viewHolder.progressBar.setVisibility(View.GONE);
        activity.showToastRes(R.string.network_error);
    }

    @Override
    public void success(BlogListResponse blogListResponse, Response response) {
        onTopicBlogListLoaded(blogListResponse, response);
    }
}
