/*
 * Click handler bound to one comment on the post detail screen: it asks the shared API client to
 * delete that comment by its id. The outcome goes to a DeleteCommentCallback built with the same
 * activity and comment.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;

class DeleteCommentClickListener implements android.view.View.OnClickListener {

    final BlogDetailActivity activity;

    private final BlogCommentBean comment;

    DeleteCommentClickListener(BlogDetailActivity activity,
            BlogCommentBean comment) {
        super();
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ApiClient.getInstance().deleteComment(comment.getCommentId(),
                new DeleteCommentCallback(activity,comment));
    }

}
