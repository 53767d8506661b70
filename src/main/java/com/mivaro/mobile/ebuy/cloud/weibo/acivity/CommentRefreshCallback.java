/*
 * Reloads the first page of comments on the detail screen. On a "1" flag it replaces the list, or
 * shows a no-comment message when the page is empty, and sets isReplyMode true only for pages of
 * 10 or more. It also copies a non-empty comment count into the label, the blog and the local
 * store. A transport failure empties the list and shows a load-failure message.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogCommentRespone;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CommentRefreshCallback implements Callback<BlogCommentRespone> {

	final BlogDetailActivity activity;

	CommentRefreshCallback(BlogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(BlogCommentRespone model, Response response) {
		handleCommentResponse(model, response);
	}

	public void handleCommentResponse(BlogCommentRespone model, Response response) {
		activity.views.pullListView.onRefreshComplete();
		// Cleared first so an earlier message does not stay over freshly loaded comments.
		activity.views.headView.hideMessage();
		if ("1".equals(model.getSuccessFlg())) {
			if (ListUtils.isEmpty(model.getCommtList())) {
				activity.views.headView.showMessage(R.string.no_comment);
				activity.isReplyMode = false;
			} else {
				if (model.getCommtList().size() < 10) {
					activity.isReplyMode = false;
				} else {
					activity.isReplyMode = true;
				}
				// Cleared and then refilled, unlike the load-more path, which appends. Example: 12
				// comments replace whatever was shown and set isReplyMode true.
				activity.comments.clear();
				activity.comments.addAll(model.getCommtList());
				activity.commentAdapter.notifyDataSetChanged();
			}
			// Runs whether or not the page was empty, so the count can update even when no
			// comments are listed.
			if (!TextUtils.isEmpty(model.getCommtCount())) {
				activity.updateCountViewText(activity.views.commentCountView, 0, model.getCommtCount());
				activity.blog.setEvalCount(model.getCommtCount());
				BlogHomeDao.getInstance().updateBlog(activity.blog);
			}
		}
	}

	@Override
	public void failure(RetrofitError error) {
		activity.comments.clear();
		activity.commentAdapter.notifyDataSetChanged();
		activity.views.headView.showMessage(R.string.data_load_fail);
		activity.views.pullListView.onRefreshComplete();
	}
}
