/*
 * Retrofit callback for a topic search on the topic picking screen. A '1' flag passes the returned
 * labels to showSearchResults with false, and any other flag shows the server's error message. A
 * network failure calls showSearchResults with true and no list.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogTopicRespone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 微博搜索话题回调
 * 
 */
class TopicLabelCallback implements Callback<BlogTopicRespone> {

    final EditTopicActivity activity;

    TopicLabelCallback(EditTopicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(BlogTopicRespone data, Response response) {
        handleResponse(data, response);
    }

    public void handleResponse(BlogTopicRespone data, Response response) {
        if ("1".equals(data.getSuccessFlg())) {
            activity.showSearchResults(false, data.getLabelList());
        }
        else {
            activity.showToast(data.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.showSearchResults(true, null);
    }

}
