package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogTopicRespone;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 话题搜索回调处理
 */
class SearchTopicCallback implements Callback<BlogTopicRespone> {

    final SearchTopicActivity activity;

    SearchTopicCallback(SearchTopicActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Replaces the activity's topics only when the response flag is '1'; any other flag shows the
     * server's error message and leaves the list alone.
     */
    public void onTopicsLoaded(BlogTopicRespone response, Response rawResponse) {
        if ("1".equals(response.getSuccessFlg())) {
            // The list is cleared before the emptiness check, so an empty result removes the old
            // matches and also shows a notice.
            activity.topics.clear();
            if (ListUtils.isEmpty(response.getLabelList())) {
                activity.showToastRes(2131362035);
            }else{
                activity.topics.addAll(response.getLabelList());
            }
            activity.topicAdapter.notifyDataSetChanged();
        } else {
            activity.showToast(response.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A network failure shows a resource message and keeps the current list.
        activity.showToastRes(2131361961);

    }

    @Override
    public void success(BlogTopicRespone data, Response response) {
        onTopicsLoaded(data, response);
    }

}
