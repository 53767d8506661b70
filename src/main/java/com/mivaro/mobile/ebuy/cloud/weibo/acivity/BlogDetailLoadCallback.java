/*
 * Receives the blog detail load. A success flag of "1" replaces the activity's blog with the
 * returned microblog and binds it to the views. Any other flag, or a network failure, disables the
 * activity's actions and shows a toast.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BlogDetailLoadCallback implements Callback<BlogResponse> {

    final BlogDetailActivity activity;

    BlogDetailLoadCallback(BlogDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(BlogResponse result, Response response) {
        if ("1".equals(result.getSuccessFlg())) {
            // Assigned first, because bindBlog is called right after it with no arguments.
            activity.blog = result.getMicroblog();
            activity.bindBlog();
        } else {
            activity.disableActions();
            activity.showToast(result.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.disableActions();
        activity.showToastRes(2131361961);
    }

    @Override
    public void success(BlogResponse o, Response response) {
        handleResponse(o, response);
    }
}
