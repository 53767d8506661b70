/*
 * Answers the pull gestures and touches on a blog's comment list. A pull from the top reloads the
 * newest comments, and a pull from the bottom asks for the page after the last shown comment. Both
 * hand the server reply to a callback class that gets the activity. A touch on the list shows the
 * reply bar, hides the keyboard and stores the typed text in the activity's draft map. Every
 * handler reads and changes state held on BlogDetailActivity, so the listener holds no data of its
 * own.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.OnRefreshListener2;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

/**
 * Wires the pull gestures to comment loading and saves the reply draft.
 */
class BlogDetailPullListener implements OnRefreshListener2<ListView> {

	/**
	 * The detail screen whose blog, comments, views, reply target and drafts every handler reads
	 * or changes.
	 */
	final BlogDetailActivity activity;

	BlogDetailPullListener(BlogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(activity.blog != null) {
			// Requests the first 10 comments; the empty third argument asks for the newest page.
			ApiClient.getInstance().getCommentList(activity.blog.getId(), "10", "", new CommentRefreshCallback(activity));
		} else {
			// Without a loaded blog no request is made, and the spinner is stopped here because no
			// callback will stop it.
			activity.showToastRes(R.string.load_more_fail);
			activity.views.pullListView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!ListUtils.isEmpty(activity.comments)) {
			// Pages by the timestamp of the last comment shown, so the list must stay in server
			// order with the oldest at the end.
			ApiClient.getInstance().getCommentList(
					activity.blog.getId(),
					"10",
					activity.comments.get(activity.comments.size() - 1).getCommentDttm(),
					new CommentLoadMoreCallback(activity));
		} else {
			// With no comment there is no timestamp to page from, so the spinner is stopped here
			// and the mode drops to pull-from-start only. That takes away the bottom pull.
			activity.views.pullListView.onRefreshComplete();
			activity.views.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	public void onRefreshViewTouched(PullToRefreshBase<ListView> refreshView) {
		// Saves the current input as a draft under the reply target, or under "privateComment"
		// when no target is set.
		activity.views.replyBar.setVisibility(View.VISIBLE);
		// The reply bar comes back and the empty view is hidden whatever the list holds.
		activity.views.emptyView.setVisibility(View.GONE);
		activity.hideKeyboard();
		// 保持草稿
		if (TextUtils.isEmpty(activity.replyTarget)) {
			activity.commentDrafts.put("privateComment", activity.views.commentInput.getText().toString());
		} else {
			activity.commentDrafts.put(activity.replyTarget, activity.views.commentInput.getText().toString());
		}
	}
}
