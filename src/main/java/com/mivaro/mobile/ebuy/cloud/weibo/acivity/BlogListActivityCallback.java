/*
 * Handles the response to a full blog-list request for BlogListActivity. Both outcomes first hide
 * the progress bar and stop the pull-to-refresh spinner. On success, the server list replaces the
 * BlogHomeDao cache for genre "1" in state 1 or genre "3" in state 3, and activity.loadData() then
 * redraws. activity.loading records whether another page may exist; BlogListRefreshCallback sets
 * the same flag.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogListResponse;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the blog list loaded for BlogListActivity.
 */
class BlogListActivityCallback implements Callback<BlogListResponse> {

    final BlogListActivity activity;

    BlogListActivityCallback(BlogListActivity activity) {
        this.activity = activity;
    }

    /**
     * Called from success(); httpResponse is not read.
     */
    @SuppressWarnings("unused")
    public void onBlogListLoaded(BlogListResponse response, Response httpResponse) {
        activity.viewHolder.progressBar.setVisibility(View.GONE);
        activity.viewHolder.pullListView.setVisibility(View.VISIBLE);
        activity.viewHolder.pullListView.onRefreshComplete();
        // The label shows the time of this refresh, taken from DeviceIdProvider.getTimestamp().
        activity.viewHolder.pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());

        // Any success flag other than "1", including null, goes to the error toast.
        if (response.getSuccessFlg() != null && "1".equals(response.getSuccessFlg())) {

            if (activity.state == 1) {
                activity.viewHolder.hintIcon.setVisibility(View.GONE);
                // Along with hiding the hint icon, state 1 resets the "has_update_circle_friend"
                // preference to "0".
                EnvConfig.getInstance().putStringPreference("has_update_circle_friend", "0");
                // Deleting before inserting makes the genre cache hold exactly this response, not
                // a mix with older entries.
                BlogHomeDao.getInstance().deleteByGenre("1");
                BlogHomeDao.getInstance().insertAll(response.getInfoList(), "1");
            } else if (activity.state == 3) {
                BlogHomeDao.getInstance().deleteByGenre("3");
                BlogHomeDao.getInstance().insertAll(response.getInfoList(), "3");
            }

            // In states 1 and 3 this runs after the cache write; in other states nothing is
            // written first.
            activity.loadData();
            // A full page of 15 means more blogs may follow
            if (response.getInfoList().size() == 15) {
                // Example: 15 blogs set loading to true; 14 or 0 set it to false.
                activity.loading = true;
            } else {
                activity.loading = false;
            }
        } else {
            // Shows the server's error message; the list and cache are left as they were.
            activity.showToast(response.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // On a network failure the list is shown again and the spinner stopped, but loading and
        // the cache keep their previous values.
        activity.viewHolder.progressBar.setVisibility(View.GONE);
        activity.viewHolder.pullListView.setVisibility(View.VISIBLE);
        activity.viewHolder.pullListView.onRefreshComplete();
        activity.showToastRes(R.string.network_error);
    }

    @Override
    public void success(BlogListResponse blogListResponse, Response response) {
        onBlogListLoaded(blogListResponse, response);
    }
}
