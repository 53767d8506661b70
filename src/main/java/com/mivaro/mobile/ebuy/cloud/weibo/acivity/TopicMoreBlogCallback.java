/*
 * Handles a next-page response for BlogListByTopicActivity's topic list. Both outcomes end the
 * refresh and reset the pull list to PULL_FROM_START, undoing the end-pull mode set by
 * TopicBlogLoadMoreListener. On success a non-empty page is appended to activity.blogs, and in
 * state 0 it is also added to the genre "0" cache without deleting older rows. activity.loading is
 * then set from whether the page was full.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogListResponse;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogMeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Appends the next page of topic blogs to BlogListByTopicActivity.
 */
class TopicMoreBlogCallback implements Callback<BlogListResponse> {
    final BlogListByTopicActivity activity;

    TopicMoreBlogCallback(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Called from success(); response is not read. Unlike TopicBlogListCallback, it never clears
     * the list or touches the no-data view.
     */
    public void onMoreTopicBlogLoaded(BlogListResponse blogListResponse, Response response) {
        activity.viewHolder.pullListView.onRefreshComplete();
        activity.viewHolder.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if ("1".equals(blogListResponse.getSuccessFlg())) {
            if (!ListUtils.isEmpty(blogListResponse.getInfoList())) {
                activity.blogs.addAll(blogListResponse.getInfoList());

                activity.adapter.notifyDataSetChanged();
                if (activity.state == 0) {
                    BlogMeDao.getInstance().insertAll(blogListResponse.getInfoList(), "0");
                }
            }
            // A full page of 10 means more blogs may follow
            if (blogListResponse.getInfoList() != null && blogListResponse.getInfoList().size() == 10) {
                // Example: 10 blogs keep paging on; 4 blogs, an empty list or a null list turn it
                // off, which ends further requests from TopicBlogLoadMoreListener.
                activity.loading = true;
            } else {
                activity.loading = false;
            }
        } else {
            // Shows the server's error message; loading keeps its previous value.
            activity.showToast(blogListResponse.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // On failure loading keeps its value, so another request may start the next time the last
        // row shows.
        activity.viewHolder.pullListView.onRefreshComplete();
        activity.viewHolder.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        activity.showToastRes(R.string.network_error);
    }

    @Override
    public void success(BlogListResponse blogListResponse, Response response) {
        onMoreTopicBlogLoaded(blogListResponse, response);
    }

}
