/*
 * Applies the server's answer to a cancel-favor request on the detail screen. A "1" flag, or any
 * other flag with error code "2000", counts as cancelled. The favor flag then becomes "0", the
 * count drops by one, the local store is updated and the label is redrawn. Other answers toast the
 * server's message, and transport failures toast a load failure.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CancelFavorCallback implements Callback<BlhResponse> {

    final BlogDetailActivity activity;

    CancelFavorCallback(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BlhResponse model, Response response) {
        handleCancelFavorResponse(model, response);
    }

    public void handleCancelFavorResponse(BlhResponse model, Response response) {
        // Re-enabled before any branch, as failure also does, so every reply or failure leaves the
        // button enabled again.
        activity.views.favorButton.setEnabled(true);
        if (!"1".equals(model.getSuccessFlg())) {
            if (TextUtils.isEmpty(model.getErrorCode()) || !"2000".equals(model.getErrorCode())) {
                activity.showToast(model.getErrorMsg());
                return;
            }
        }

        activity.showToastRes(R.string.blog_item_cancel_favor_success);
        activity.blog.setFavorFlag("0");
        try {
            // Example: "3" becomes "2". A non-numeric count throws and stays unchanged, while the
            // store and the label still update.
            activity.blog.setFavorCount(String.valueOf(Integer.valueOf(
                    activity.blog.getFavorCount()).intValue() - 1));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        BlogHomeDao.getInstance().updateBlog(activity.blog);
        activity.updateCountViewText(activity.views.favorView, R.drawable.shape_blog_detail_favor_icon,
                activity.blog.getFavorCount());
    }

    @Override
    public void failure(RetrofitError error) {
    	activity.views.favorButton.setEnabled(true);
        activity.showToastRes(R.string.data_load_fail);
    }


}
