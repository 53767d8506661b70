/*
 * Handles the reply to a topic submit request for the view's blog. On success flag "1" it shows a
 * toast and passes the blog to the view's callback as added; otherwise it shows a failure toast.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicSubmitCallback implements Callback<BlhResponse> {

    final BlogListItemByTopicView view;

    public TopicSubmitCallback(BlogListItemByTopicView view) {
        this.view = view;
    }

    @Override
    public void success(BlhResponse response, Response http) {
        handleResponse(response, http);
    }

    public void handleResponse(BlhResponse response, Response http) {
        // Unlike the favor and book callbacks, error code "2000" is not accepted here; only flag
        // "1" counts as success.
        if ("1".equals(response.getSuccessFlg())) {
            view.toast(R.string.blog_topic_delete_success);
            if (null != view.callback) view.callback.onBlogAdded(view.blog);
        } else {
            view.toast(R.string.blog_topic_delete_failure);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        view.toast(R.string.msg_operation_failed);
    }

}
