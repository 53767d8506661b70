/*
 * Handles the collected-blog list response for BlogListByTopicActivity. On success it replaces
 * activity.blogs with the server list; if the list is empty, it clears activity.blogs and shows
 * the no-data view instead. It then rewrites the BlogMeDao rows of genre "1" from activity.blogs.
 * ColBlogLocalLoadRunnable sends this request when that cache is empty.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogColListResponse;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogMeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the collected blog list of BlogListByTopicActivity.
 */
class ColBlogListCallback implements Callback<BlogColListResponse> {
    final BlogListByTopicActivity activity;

    ColBlogListCallback(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Called from success(); response is not read. Unlike the topic callbacks, it sets neither
     * activity.loading nor the pull mode.
     */
    public void onColBlogListLoaded(BlogColListResponse blogColListResponse, Response response) {
        activity.viewHolder.progressBar.setVisibility(View.GONE);
        activity.viewHolder.pullListView.onRefreshComplete();
        // A null flag fails equals and takes the error path.
        if ("1".equals(blogColListResponse.getSuccessFlg())) {
            if (!ListUtils.isEmpty(blogColListResponse.getMicroBlogList())) {


                activity.viewHolder.noDataView.setVisibility(View.GONE);
                activity.blogs.clear();
                activity.blogs.addAll(blogColListResponse.getMicroBlogList());
                activity.adapter.notifyDataSetChanged();
            } else {
                // An empty result still counts as success: the list is cleared and the no-data
                // view is shown.
                activity.blogs.clear();
                activity.adapter.notifyDataSetChanged();
                activity.viewHolder.noDataView.setVisibility(View.VISIBLE);

            }
            // Replace the cached collected blogs
            BlogMeDao.getInstance().deleteByColumn("genre", new String[]{"1"});
            // The cache is written from activity.blogs after the update. An empty result therefore
            // leaves the genre "1" cache empty, so the next ColBlogLocalLoadRunnable run asks the
            // server again.
            BlogMeDao.getInstance().insertAll(activity.blogs, "1");
        } else {
            activity.viewHolder.progressBar.setVisibility(View.GONE);
            // Shows the server's error message; the list and cache are not changed.
            activity.showToast(blogColListResponse.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // On failure the current list and cache stay as they were.
        activity.viewHolder.progressBar.setVisibility(View.GONE);
        activity.viewHolder.pullListView.onRefreshComplete();
        activity.showToastRes(R.string.network_error);
    }

    @Override
    public void success(BlogColListResponse blogColListResponse, Response response) {
        onColBlogListLoaded(blogColListResponse, response);
    }
}
