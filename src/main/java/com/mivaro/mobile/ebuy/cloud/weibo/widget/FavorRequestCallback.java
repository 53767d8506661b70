/*
 * Handles the reply to the request that cancels a favor on a blog. The favor control is re-enabled
 * on every outcome, so the user can tap it again. A success flag of "1" or an error code of "2000"
 * clears the favor flag, lowers the favor count by one, stores the blog through BlogHomeDao and
 * redraws the count. Any other reply shows the server's error text, and a transport failure shows
 * the server-failure toast.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

//处理点击点赞按钮调用取消点赞接口的请求回调
class FavorRequestCallback implements Callback {
    final BlogListItemView itemView;

    FavorRequestCallback(BlogListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void success(Object o, Response response) {
        // Unchecked cast: the request's reply must be converted to BlhResponse.
        this.handleResponse((BlhResponse) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        itemView.viewHolder.favorLayout.setEnabled(true);
        BlogListItemView.showToastRes(this.itemView, R.string.server_fail);
    }

    public void handleResponse(BlhResponse response, Response res) {
        itemView.viewHolder.favorLayout.setEnabled(true);
        if ("1".equals(response.getSuccessFlg()) ||
                (!TextUtils.isEmpty(response.getErrorCode()) && "2000".equals(response.getErrorCode()))) {
            BlogListItemView.showToastRes(this.itemView, R.string.remove_favor);
            this.itemView.blog.setFavorFlag("0");
            try {
                // A missing count counts as 0, giving "-1" after the decrement. Text that is not a
                // number is left as is, because the NumberFormatException is caught below, while
                // the flag change is still saved.
                if (TextUtils.isEmpty(this.itemView.blog.getFavorCount())) {
                    this.itemView.blog.setFavorCount("0");
                }
                itemView.blog.setFavorCount(String.valueOf(Integer.valueOf(this.itemView.blog.getFavorCount()) - 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            BlogHomeDao.getInstance().updateBlog(itemView.blog);
            itemView.setCountText(itemView.viewHolder.favorCountText, R.drawable.sn_quality_favor, this.itemView.blog.getFavorCount());
        } else {
            BlogListItemView.showErrorMessage(this.itemView, response.getErrorMsg());
        }
    }
}
