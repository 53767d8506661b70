/*
 * Retrofit callback for recommended topics on the topic picking screen. On a '1' flag with a
 * non-empty list, it replaces the activity's recommended topics, refreshes the grid, and saves the
 * list through BlogTopicDao with true. Any other flag shows the server's error message.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogTopicRespone;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogTopicDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 微博推荐话题回调
 */
class TopicLabelsCallback implements Callback<BlogTopicRespone> {

    final EditTopicActivity activity;

    TopicLabelsCallback(EditTopicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(BlogTopicRespone data, Response response) {
        handleResponse(data, response);
    }

    public void handleResponse(BlogTopicRespone data, Response response) {
        if ("1".equals(data.getSuccessFlg())) {
            // An empty list keeps the previous topics and skips saving, so the earlier
            // recommendations stay visible.
            if (!ListUtils.isEmpty(data.getLabelList())) {
                activity.recommendedTopics.clear();
                activity.recommendedTopics.addAll(data.getLabelList());
                activity.gridAdapter.notifyDataSetChanged();
                BlogTopicDao.getInstance().saveTopics(data.getLabelList(), true);
            }
        }
        else {
            activity.showToast(data.getErrorMsg());
        }
    }

    /**
     * Network failures are ignored, leaving whatever recommendations are already shown.
     */
    @Override
    public void failure(RetrofitError error) {

    }

}
