/*
 * Appends the next page of comments on the detail screen. Both success and failure end the pull
 * refresh and set the list back to pull-from-start mode. Only a "1" flag with a non-empty list
 * adds items, and isReplyMode ends true only when that page holds at least 10 comments.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogCommentRespone;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CommentLoadMoreCallback implements Callback<BlogCommentRespone> {

	final BlogDetailActivity activity;

	CommentLoadMoreCallback(BlogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(BlogCommentRespone model, Response response) {
		handleMoreCommentsResponse(model, response);
	}

	public void handleMoreCommentsResponse(BlogCommentRespone model, Response response) {
		activity.views.pullListView.onRefreshComplete();
		activity.views.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if ("1".equals(model.getSuccessFlg())) {
			if (!ListUtils.isEmpty(model.getCommtList())) {
				// Example: 7 comments set isReplyMode false and 10 set it true. An empty page sets
				// it false, and a non-"1" flag leaves both the list and the flag untouched.
				if (model.getCommtList().size() < 10) {
					activity.isReplyMode = false;
				} else {
					activity.isReplyMode = true;
				}
				// The page is appended after the comments already shown rather than replacing
				// them.
				activity.comments.addAll(model.getCommtList());
				activity.commentAdapter.notifyDataSetChanged();
			} else {
				activity.isReplyMode = false;
			}
		}
	}

	@Override
	public void failure(RetrofitError error) {
		activity.views.pullListView.onRefreshComplete();
		activity.views.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
}
