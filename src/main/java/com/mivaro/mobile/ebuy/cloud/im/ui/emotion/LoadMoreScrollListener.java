/*
 * Requests the next page of shop items when the list is scrolled to its end, showing the footer's
 * progress view while the total count is known.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.view.View;
import android.widget.AbsListView;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 表情商店ListView滑动时加载更多的滑动监听器
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final EmotionShopListActivity activity;

	LoadMoreScrollListener(EmotionShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A total one above the adapter count means the list holds one extra row besides the shop
		// items. Loading happens only while fewer items than pageCount are held, or pageCount is
		// -1, and never when pageCount is 0.
		if ((totalItemCount == activity.listAdapter.getCount() + 1)
				&& ((activity.listAdapter.getCount() < activity.pageCount) ||
				(activity.pageCount == -1))
				&& (activity.pageCount != 0)
				&& (activity.hasMore == true)) {
			// Cleared before the request so further scroll callbacks do not send it again; nothing
			// in this class sets it back to true.
			activity.hasMore = false;
			// For example, with 10 rows in total the request asks for 10 items starting at "10".
			if(activity.pageCount != -1){
				activity.footerView.findViewById(R.id.progress_view).setVisibility(
						View.VISIBLE);
			}
			// 从当前条数开始再请求10条
			EmotionManager.getInstance().requestEmotionImage(
					1062, EmotionShopListActivity.registrationId,
					String.valueOf(totalItemCount), "10");
		}
	}
}
