/*
 * Handles the reply to the request that cancels the book state of a blog. Any reply or failure
 * first re-enables the book control, so it can be tapped again. A success flag of "1" or an error
 * code of "2000" counts as done: the book flag is cleared, the count drops by one, the blog is
 * saved through BlogHomeDao and the count text is redrawn. Any other reply shows the server's
 * error message, and a transport failure shows the generic server-failure toast.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

//处理点击收藏按钮调用取消收藏接口的请求回调
class BookRequestCallback implements Callback {
    final BlogListItemView itemView;

    BookRequestCallback(BlogListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void success(Object o, Response response) {
        // The body is cast to BlhResponse without a check, so the request must be one whose reply
        // is converted to that type.
        this.handleResponse((BlhResponse) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        itemView.viewHolder.bookLayout.setEnabled(true);
        BlogListItemView.showToastRes(this.itemView, R.string.server_fail);
    }

    public void handleResponse(BlhResponse response, Response res) {
        itemView.viewHolder.bookLayout.setEnabled(true);
        if ("1".equals(response.getSuccessFlg()) ||
                (!TextUtils.isEmpty(response.getErrorCode()) && "2000".equals(response.getErrorCode()))) {
            BlogListItemView.showToastRes(this.itemView, R.string.remove_book);
            this.itemView.blog.setBookFlag("0");
            try {
                // An empty count is treated as 0, so "" becomes "0" and then "-1". A non-numeric
                // count such as "abc" throws NumberFormatException, which is caught; the count is
                // left unchanged, but the cleared flag is still saved and shown.
                if (TextUtils.isEmpty(this.itemView.blog.getBookCount())) {
                    this.itemView.blog.setBookCount("0");
                }
                itemView.blog.setBookCount(String.valueOf(Integer.valueOf(this.itemView.blog.getBookCount()) - 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Writes the new flag and count into the local blog store before the item text is
            // refreshed from the same blog object.
            BlogHomeDao.getInstance().updateBlog(itemView.blog);
            itemView.setCountText(itemView.viewHolder.bookCountText, R.drawable.sn_quality_book, this.itemView.blog.getBookCount());
        } else {
            itemView.viewHolder.bookLayout.setEnabled(true);
            BlogListItemView.showErrorMessage(this.itemView, response.getErrorMsg());
        }
    }
}
