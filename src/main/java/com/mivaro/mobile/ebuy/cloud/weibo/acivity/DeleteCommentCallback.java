/*
 * Applies the server's answer to deleting one comment on the detail screen. A "1" flag removes the
 * comment captured at construction from the list, lowers the blog's comment count, redraws the
 * count label, saves the blog locally and refreshes the list. Other flags toast the server's
 * message, and transport failures show a load-failure toast.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class DeleteCommentCallback implements Callback<BlhResponse> {

    private BlogCommentBean commentBean;
    final BlogDetailActivity activity;

    public DeleteCommentCallback(BlogDetailActivity activity, BlogCommentBean commentBean) {
        this.activity = activity;
        this.commentBean = commentBean;
    }

    @Override
    public void success(BlhResponse model, Response response) {
        handleDeleteCommentResponse(model, response);
    }

    public void handleDeleteCommentResponse(BlhResponse model, Response response) {
        if ("1".equals(model.getSuccessFlg())) {
            activity.showToastRes(R.string.blog_delete_success);
            // Removal matches by equals on BlogCommentBean; if no element matches, the list is
            // unchanged.
            activity.comments.remove(commentBean);

            try {
                // Example: "8" becomes "7". A count that is not a number throws before the label
                // and store update, yet the adapter below is still notified, so the removal shows.
                activity.blog.setEvalCount(String.valueOf(Integer.valueOf(activity.blog
                        .getEvalCount()).intValue() - 1));
                activity.updateCountViewText(activity.views.commentCountView, 0,
                        activity.blog.getEvalCount());
                BlogHomeDao.getInstance().updateBlog(activity.blog);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            activity.commentAdapter.notifyDataSetChanged();

        } else {
            activity.showToast(model.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.showToastRes(R.string.data_load_fail);
    }
}
