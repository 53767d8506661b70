/*
 * Handles the server's reply to favoring a blog list item. Either outcome re-enables the favor
 * layout. On success it sets the favor flag to "1", increments the favor count, saves the blog
 * through BlogHomeDao and redraws the count with the selected background.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ListItemFavorAddCallback implements Callback<BlhResponse> {

    final BlogListItemView view;

    ListItemFavorAddCallback(BlogListItemView view) {
        this.view = view;
    }

    @Override
    public void success(BlhResponse response, Response http) {
        handleResponse(response, http);
    }

    public void handleResponse(BlhResponse response, Response http) {
        view.viewHolder.favorLayout.setEnabled(true);
        // Success is flag "1" or an error code of exactly "2000"; any other reply toasts the
        // server's message and leaves the blog unchanged.
        if ("1".equals(response.getSuccessFlg()) ||
                (!TextUtils.isEmpty(response.getErrorCode()) && "2000".equals(response.getErrorCode()))) {
            view.toast(R.string.msg_favor_success);
            view.blog.setFavorFlag("1");

            // 更新本地库和界面显示上的数字
            try {
                // A null or empty count is first set to "0", so "" becomes "1" and "4" becomes
                // "5"; a non-numeric count is kept, yet the blog is still saved with its new flag.
                if (TextUtils.isEmpty(view.blog.getFavorCount())) {
                    view.blog.setFavorCount("0");
                }
                view.blog.setFavorCount(String.valueOf(Integer.valueOf(view.blog.getFavorCount()) + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            BlogHomeDao.getInstance().updateBlog(view.blog);
            view.setCountText(view.viewHolder.favorCountText, R.drawable.bg_blog_favor_selected, view.blog.getFavorCount());
        } else {
            view.toast(response.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        view.viewHolder.favorLayout.setEnabled(true);
        view.toast(R.string.msg_operation_failed);
    }

}
