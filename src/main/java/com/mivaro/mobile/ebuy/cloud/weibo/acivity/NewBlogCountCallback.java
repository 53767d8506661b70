/*
 * Handles the new-blog-count response for BlogListActivity. When the count is not "0", it shows a
 * banner through activity.showMessage, and clicking the banner starts a refresh. Counts above 99
 * use a fixed message, so 150 shows the capped text while 42 shows "42" followed by the same
 * suffix. Failures are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.GetNewBlogCountResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows a banner in BlogListActivity when new blogs are available.
 */
class NewBlogCountCallback implements Callback<GetNewBlogCountResponse> {

    final BlogListActivity activity;

    NewBlogCountCallback(BlogListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unused")
    public void onNewBlogCountLoaded(GetNewBlogCountResponse response, Response httpResponse) {

        // The count is compared as a string, so only the exact text "0" stops the banner.
        if (response.getSuccessFlg() != null && "1".equals(response.getSuccessFlg())&& !"0".equals(response.getNewBlogCount()))  {
            if (Integer.valueOf(response.getNewBlogCount())> 99) {
                // Uses NewBlogBannerClickListener; the other branch uses
                // NewBlogCountBannerClickListener, which behaves the same.
                activity.showMessage("99+\u6761\u65b0\u6652\u5355\uff0c\u70b9\u51fb\u67e5\u770b", new NewBlogBannerClickListener(this));
            }else {
                activity.showMessage(response.getNewBlogCount() + "\u6761\u65b0\u6652\u5355\uff0c\u70b9\u51fb\u67e5\u770b", new NewBlogCountBannerClickListener(this));
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }

    @Override
    public void success(GetNewBlogCountResponse response, Response httpResponse) {
        onNewBlogCountLoaded(response, httpResponse);
    }

}
