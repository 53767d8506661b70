/*
 * Handles the reply to removing a topic-list blog from the book list. On success it clears the
 * book flag, decrements the count, tells the view's callback that the blog was removed and redraws
 * the count with the default background. Nothing is saved to BlogHomeDao.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class TopicBookRemoveCallback implements Callback<BlhResponse> {
    final BlogListItemByTopicView view;

    TopicBookRemoveCallback(BlogListItemByTopicView view) {
        this.view = view;
    }

    @Override
    public void success(BlhResponse response, Response http) {
        handleResponse(response, http);
    }

    public void handleResponse(BlhResponse response, Response http) {
        view.viewHolder.bookButton.setEnabled(true);
        if ("1".equals(response.getSuccessFlg()) ||
                (!TextUtils.isEmpty(response.getErrorCode()) && "2000".equals(response.getErrorCode()))) {
            view.toast(R.string.msg_fave_list_remove_success);
            view.blog.setBookFlag("0");
            // 更新界面显示上的数字
            try {
                if (TextUtils.isEmpty(view.blog.getBookCount())) {
                    view.blog.setBookCount("0");
                }
                // "3" becomes "2", and an empty count becomes "0" and then "-1". The callback call
                // sits inside the try, so a non-numeric count skips onBlogRemoved while the flag
                // change and the redraw still happen.
                view.blog.setBookCount(String.valueOf(Integer.valueOf(view.blog.getBookCount()) - 1));

                if (null != view.callback) {
                    view.callback.onBlogRemoved(view.blog);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            view.setCountText(view.viewHolder.bookText, R.drawable.bg_blog_book_default, view.blog.getBookCount());
        } else {
            view.toast(response.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        view.viewHolder.bookButton.setEnabled(true);
        view.toast(R.string.msg_operation_failed);
    }
}
