/*
 * Pull-to-refresh handler for WeiBoHelperPraiseActivity. Pulling down sets isRefresh and calls
 * loadPraises with an empty time. Pulling up clears isRefresh and passes the endorsement time of
 * the last loaded praise.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogPraiseBean;

class WeiBoHelperPraiseRefreshListener implements com.handmark.pulltorefresh.library.OnRefreshListener2<ListView> {

	final WeiBoHelperPraiseActivity activity;

	WeiBoHelperPraiseRefreshListener(WeiBoHelperPraiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.isRefresh = true;
		activity.loadPraises("");

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.isRefresh = false;
		// praiseList must hold at least one item here, or get(size() - 1) throws.
		BlogPraiseBean bean = activity.praiseList.get(activity.praiseList
				.size() - 1);
		String time = bean.getEndorsementTime();
		activity.loadPraises(time);
	}

	@Override
	public void onRefreshViewTouched(PullToRefreshBase<ListView> refreshView) {
	}
}
