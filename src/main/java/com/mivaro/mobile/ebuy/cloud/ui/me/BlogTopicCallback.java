/*
 * Fills MyExpertiseActivity's topic list from a label query. The response is kept in
 * blogTopicResponse, its labels replace selectedTopics, and the adapter is refreshed. A network
 * failure calls clearSearch instead.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogTopicRespone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选择话题回调
 *
 */
class BlogTopicCallback implements Callback<BlogTopicRespone> {

    final MyExpertiseActivity activity;

    BlogTopicCallback(MyExpertiseActivity activity) {
        this.activity = activity;
    }

    // 处理话题标签列表
    public void handleTopicResponse(BlogTopicRespone topicResponse, Response response) {
        // Later checks read the response through the activity field rather than the parameter, so
        // it must be stored first.
        activity.blogTopicResponse = topicResponse;
        // 成功获取标签列表
        if ("1".equals(activity.blogTopicResponse.getSuccessFlg())) {
            // 有数据返回时，设置展示
            if (activity.blogTopicResponse.getLabelList() != null
                    && activity.blogTopicResponse.getLabelList().size() > 0) {
                activity.resultLayout.setVisibility(View.GONE);
                activity.selectedTopics.clear();
                activity.selectedTopics.addAll(activity.blogTopicResponse.getLabelList());
                activity.adapter.notifyDataSetChanged();
            } else {
                // 没数据时，设置没数据提示展示
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.selectedTopics.clear();
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // 失败
            activity.selectedTopics.clear();
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(RetrofitError arg0) {
        activity.clearSearch();
    }

    @Override
    public void success(BlogTopicRespone arg0, Response arg1) {
        handleTopicResponse(arg0, arg1);
    }
}
