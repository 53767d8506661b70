/*
 * Applies the server's answer to a cancel-book request on the detail screen. A success flag of
 * "1", or any other flag with error code "2000", counts as cancelled. In that case the blog's book
 * flag becomes "0", its count drops by one, the local store is updated and the count label is
 * redrawn. Other answers show the server's error message, and a transport failure shows a fixed
 * toast.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CancelBookCallback implements Callback<BlhResponse> {

    final BlogDetailActivity activity;

    CancelBookCallback(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BlhResponse model, Response response) {
        handleCancelBookResponse(model, response);
    }

    public void handleCancelBookResponse(BlhResponse model, Response response) {
        // Re-enabled first so the button is usable again after every server answer, whether it was
        // accepted or not.
        activity.views.bookButton.setEnabled(true);
        if (!"1".equals(model.getSuccessFlg())) {
            if (TextUtils.isEmpty(model.getErrorCode()) || !"2000".equals(model.getErrorCode())) {
            	activity.views.bookButton.setEnabled(true);
                activity.showToast(model.getErrorMsg());
                return;
            }
        }

        activity.showToastRes(R.string.blog_cancel_book);
        activity.blog.setBookFlag("0");
        try {
            // Example: "5" becomes "4". A count that is not a number throws and is left as is, but
            // the store and the label are still updated below.
            activity.blog.setBookCount(String.valueOf(Integer.valueOf(
                    activity.blog.getBookCount()).intValue() - 1));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        BlogHomeDao.getInstance().updateBlog(activity.blog);
        activity.updateCountViewText(activity.views.bookView, R.drawable.shape_blog_detail_book_icon,
                activity.blog.getBookCount());
    }

    @Override
    public void failure(RetrofitError error) {
        activity.showToastRes(R.string.cancel_book_failure);
    }

}
