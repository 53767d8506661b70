/*
 * Callback with two hooks, each receiving the BlogCommentBean for a reply or a delete action.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;

public interface CommentActionListener {

    public abstract void onCommentReply(BlogCommentBean bean);

    public abstract void onCommentDelete(BlogCommentBean bean);

}
