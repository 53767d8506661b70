/*
 * Drives comment actions on the detail screen. A reply saves the text being typed as a draft under
 * the current reply target, then switches the input to the chosen comment. A delete request opens
 * that comment's options.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.CommentActionListener;

class CommentClickListener implements CommentActionListener {

	final BlogDetailActivity activity;

	CommentClickListener(BlogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentReply(BlogCommentBean blogCommentBean) {
		// An empty replyTarget files the text under the "privateComment" key. This save must run
		// before replyTarget is overwritten below, or the text would be filed under the newly
		// chosen comment.
		if (TextUtils.isEmpty(activity.replyTarget)) {
			activity.commentDrafts.put("privateComment", activity.views.commentInput.getText()
					.toString());
		} else {
			activity.commentDrafts.put(activity.replyTarget, activity.views.commentInput.getText()
					.toString());
		}
		activity.views.replyBar.setVisibility(View.GONE);
		activity.views.emptyView.setVisibility(View.VISIBLE);
		// Restores any draft saved earlier under this comment id.
		activity.views.commentInput.setText(activity.commentDrafts.get(blogCommentBean
				.getCommentId()));
		activity.views.commentInput.requestFocus();
		activity.showKeyboard();
		activity.views.commentInput.setHint("回复" + blogCommentBean.getUserNickName() + ":");
		activity.replyTarget = blogCommentBean.getCommentId();
	}

	@Override
	public void onCommentDelete(BlogCommentBean blogCommentBean) {
		activity.showCommentOptions(blogCommentBean);
	}
}
