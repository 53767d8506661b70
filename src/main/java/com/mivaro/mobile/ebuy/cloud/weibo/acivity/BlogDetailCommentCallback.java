/*
 * Handles the reply to posting a comment from BlogDetailActivity, and both paths re-enable the
 * send button. On success it drops the matching draft, puts the comment box back to its default
 * text, hint and bars, and requests the comment list again through CommentRefreshCallback.
 * Otherwise it shows the error as a tip and leaves the input as it is.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BlogDetailCommentCallback implements Callback<BlhResponse> {

    final BlogDetailActivity activity;

    BlogDetailCommentCallback(BlogDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(BlhResponse result, Response response) {
        activity.views.sendButton.setEnabled(true);
        if ("1".equals(result.getSuccessFlg())) {
            // Drafts are keyed by replyTarget, or by "privateComment" when there is no reply
            // target. This removal must happen before replyTarget is cleared below, or the wrong
            // key would be used.
            if (TextUtils.isEmpty(activity.replyTarget)) {
                activity.commentDrafts.remove("privateComment");
            } else {
                activity.commentDrafts.remove(activity.replyTarget);
            }
            activity.showTip(2131362050);

            activity.replyTarget = "";
            activity.hideKeyboard();
            activity.views.commentInput.setText("");
            activity.views.commentInput.setHint(2131362049);
            activity.views.replyBar.setVisibility(View.VISIBLE);
            activity.views.emptyView.setVisibility(View.GONE);

            // The reload is started only after the local reset, and CommentRefreshCallback
            // receives the new list.
            ApiClient.getInstance().getCommentList(activity.blog.getId(), "10", "", new CommentRefreshCallback(activity));
        } else {
            activity.showTip(result.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.views.sendButton.setEnabled(true);
        activity.showTip(2131361961);

    }

    @Override
    public void success(BlhResponse o, Response response) {
        handleResponse(o, response);
    }
}
