/*
 * Handles the server's reply to deleting a blog list item. On success it removes the blog from the
 * local store by id and, when the item's context is a BlogListActivity, asks that activity to
 * reload its data.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ListItemDeleteCallback implements Callback<BlhResponse> {

    final BlogListItemView view;

    ListItemDeleteCallback(BlogListItemView view) {
        this.view = view;
    }

    @Override
    public void success(BlhResponse response, Response http) {
        handleResponse(response, http);
    }

    public void handleResponse(BlhResponse response, Response http) {
        // Success is flag "1" or error code "2000", as in the other callbacks; any other reply
        // toasts the server's error message and leaves the local store alone.
        if ("1".equals(response.getSuccessFlg()) ||
                (!TextUtils.isEmpty(response.getErrorCode()) && "2000".equals(response.getErrorCode()))) {
            view.toast(R.string.blog_topic_delete_success);
            BlogHomeDao.getInstance().deleteBlog(view.blog.getId());
            if (view.context instanceof BlogListActivity) {
                ((BlogListActivity) view.context).loadData();
            }
        } else {
            view.toast(response.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A transport failure leaves the local store untouched and only shows a generic failure
        // toast.
        view.toast(R.string.msg_operation_failed);
    }
}
