/*
 * Handles the server reply to a favor request from BlogDetailActivity. It re-enables the favor
 * button. On success it sets the favor flag, adds one to the favor count, saves the blog through
 * BlogHomeDao and updates the favor count view. Otherwise it shows the returned error message.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BlogDetailFavorCallback implements Callback<BlhResponse> {

    final BlogDetailActivity activity;

    BlogDetailFavorCallback(BlogDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * A success flag of "1" and an error code of "2000" lead to the same success path.
     */
    public void handleResponse(BlhResponse result, Response response) {
        activity.views.favorButton.setEnabled(true);
        if ("1".equals(result.getSuccessFlg())
                || (!TextUtils.isEmpty(result.getErrorCode()) && "2000".equals(result.getErrorCode()))) {
            activity.showToastRes(2131362055);
            activity.blog.setFavorFlag("1");
            // The count is a string, so for example "7" becomes "8". If it cannot be parsed, the
            // exception is printed and the count stays as it was, but the flag is still saved.
            try {
                activity.blog.setFavorCount(String.valueOf(Integer.valueOf(activity.blog.getFavorCount()).intValue() + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            BlogHomeDao.getInstance().updateBlog(activity.blog);
            // 更新UI的点赞数字
            activity.updateCountViewText(activity.views.favorView, 2130838938, activity.blog.getFavorCount());
        } else {
            activity.showToast(result.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.views.favorButton.setEnabled(true);
        activity.showToastRes(2131361961);
    }

    @Override
    public void success(BlhResponse o, Response response) {
        handleResponse(o, response);
    }
}
