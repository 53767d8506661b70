/*
 * Footer retry button: only when a page request exists does it show footer loading, then it
 * re-runs that request unless one is already loading.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.view.View;

class FootRetryListener implements android.view.View.OnClickListener {
	
	final CompRequestListAdapter adapter;

	FootRetryListener(CompRequestListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.pageRequest != null) {
			adapter.postStatus(3);// 底部视图显示加载中
			if (!adapter.loading)
				adapter.loadPage(true);
		}
	}
}
