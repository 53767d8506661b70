/*
 * Handles the server reply to a book request from BlogDetailActivity. It re-enables the book
 * button. On success it marks the blog as booked, adds one to its book count, stores the blog
 * through BlogHomeDao and refreshes the count view. Otherwise it shows the returned error message.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BlogDetailBookCallback implements Callback<BlhResponse> {

    final BlogDetailActivity activity;

    BlogDetailBookCallback(BlogDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * A success flag of "1" and an error code of "2000" both lead into the same success branch.
     */
    public void handleResponse(BlhResponse result, Response response) {
        activity.views.bookButton.setEnabled(true);
        if ("1".equals(result.getSuccessFlg())
                || (!TextUtils.isEmpty(result.getErrorCode()) && "2000".equals(result.getErrorCode()))) {
            activity.showToastRes(2131362059);
            activity.blog.setBookFlag("1");
            // Counts are held as strings, so "12" is parsed and written back as "13". A null or
            // non-numeric count throws NumberFormatException, which is printed. The count then
            // stays unchanged while the book flag is still set and saved.
            try {
                activity.blog.setBookCount(String.valueOf(Integer.valueOf(activity.blog.getBookCount()).intValue() + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            BlogHomeDao.getInstance().updateBlog(activity.blog);
            activity.updateCountViewText(activity.views.bookView, 2130838929, activity.blog.getBookCount());
        } else {
            activity.showToast(result.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.views.bookButton.setEnabled(true);
        activity.showToastRes(2131361961);

    }

    @Override
    public void success(BlhResponse o, Response response) {
        handleResponse(o, response);
    }
}
