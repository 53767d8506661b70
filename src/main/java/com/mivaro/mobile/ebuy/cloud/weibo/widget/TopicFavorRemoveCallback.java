/*
 * Handles the reply to removing a favor from a topic-list blog. The favor button is re-enabled
 * either way. On success the favor flag is cleared, the count is decremented, the blog is saved
 * through BlogHomeDao and the count is redrawn with the plain indicator background.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class TopicFavorRemoveCallback implements Callback<BlhResponse> {

    final BlogListItemByTopicView view;

    TopicFavorRemoveCallback(BlogListItemByTopicView view) {
        this.view = view;
    }

    @Override
    public void success(BlhResponse response, Response http) {
        handleResponse(response, http);
    }

    public void handleResponse(BlhResponse response, Response http) {
        view.viewHolder.favorButton.setEnabled(true);
        // Success is flag "1" or error code "2000"; any other reply toasts the server's message
        // and leaves the blog unchanged.
        if ("1".equals(response.getSuccessFlg()) ||
                (!TextUtils.isEmpty(response.getErrorCode()) && "2000".equals(response.getErrorCode()))) {
            view.toast(R.string.msg_favor_cancel);
            view.blog.setFavorFlag("0");

            // 更新本地库和界面显示上的数字
            try {
                if (TextUtils.isEmpty(view.blog.getFavorCount())) {
                    view.blog.setFavorCount("0");
                }
                // "5" becomes "4", and a null or empty count becomes "0" and then "-1"; a
                // non-numeric count is kept, while the cleared flag is still saved.
                view.blog.setFavorCount(String.valueOf(Integer.valueOf(view.blog.getFavorCount()) - 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            BlogHomeDao.getInstance().updateBlog(view.blog);
            view.setCountText(view.viewHolder.favorText, R.drawable.bg_blog_button_indicator, view.blog.getFavorCount());
        } else {
            view.toast(response.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        view.viewHolder.favorButton.setEnabled(true);
        view.toast(R.string.msg_operation_failed);
    }
}
