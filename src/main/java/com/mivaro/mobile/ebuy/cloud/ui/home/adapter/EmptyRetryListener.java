/*
 * Empty-view retry button: after a failed row build (loadFailed) it reloads from a fresh request;
 * otherwise it re-runs the last request unless one is running.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.view.View;

class EmptyRetryListener implements android.view.View.OnClickListener {
	
	final CompRequestListAdapter adapter;

	EmptyRetryListener(CompRequestListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.postStatus(2);// 空视图显示加载中
		if (adapter.loadFailed) {
			adapter.loadFailed = false;
			adapter.loadPage(false);
		} else if (!adapter.loading)
			adapter.loadPage(true);
	}
}
