/*
 * Handles the server's reply to adding a blog list item to the book list. Either outcome
 * re-enables the book layout. On success it marks the blog as booked, increments its book count,
 * saves the blog through BlogHomeDao and redraws the count with the selected background.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ListItemBookAddCallback implements Callback<BlhResponse> {

    final BlogListItemView view;

    ListItemBookAddCallback(BlogListItemView view) {
        this.view = view;
    }

    @Override
    public void success(BlhResponse response, Response http) {
        handleResponse(response, http);
    }

    public void handleResponse(BlhResponse response, Response http) {
        view.viewHolder.bookLayout.setEnabled(true);
        // A reply counts as success when the success flag is "1", or otherwise when the error code
        // is exactly "2000"; any other reply toasts the server's error message.
        if ("1".equals(response.getSuccessFlg()) ||
                (!TextUtils.isEmpty(response.getErrorCode()) && "2000".equals(response.getErrorCode()))) {
            view.toast(R.string.msg_fave_list_add_success);
            view.blog.setBookFlag("1");

            // 更新本地库和界面显示上的数字
            try {
                // A null or empty count is first set to "0", so "" becomes "1" and "7" becomes
                // "8"; a non-numeric count stays unchanged after the exception is printed.
                if (TextUtils.isEmpty(view.blog.getBookCount())) {
                    view.blog.setBookCount("0");
                }
                view.blog.setBookCount(String.valueOf(Integer.valueOf(view.blog.getBookCount()) + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            BlogHomeDao.getInstance().updateBlog(view.blog);
            view.setCountText(view.viewHolder.bookCountText, R.drawable.bg_blog_book_selected, view.blog.getBookCount());
        } else {
            view.toast(response.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        view.viewHolder.bookLayout.setEnabled(true);
        view.toast(R.string.msg_operation_failed);
    }

}
