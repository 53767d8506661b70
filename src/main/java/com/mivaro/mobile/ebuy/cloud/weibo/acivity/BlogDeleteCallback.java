/*
 * Reacts to the server's answer to a blog delete request made from the detail screen. A success
 * flag of "1" shows a success toast, removes the blog from the local store by its id and closes
 * the screen. Any other flag, or a transport failure, only shows the failure toast.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BlogDeleteCallback implements Callback<BlhResponse> {

    final BlogDetailActivity activity;

    BlogDeleteCallback(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BlhResponse model, Response response) {
        handleDeleteResponse(model, response);
    }

    public void handleDeleteResponse(BlhResponse model, Response response) {
        if ("1".equals(model.getSuccessFlg())) {
            activity.showToastRes(R.string.blog_delete_success);
            // Runs only on a "1" flag, so a rejected delete keeps the local copy.
            BlogHomeDao.getInstance().deleteBlog(activity.blog.getId());
            activity.finish(true);
        } else {
            activity.showToastRes(R.string.blog_delete_fail);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.showToastRes(R.string.blog_delete_fail);
    }
}
