/*
 * Reacts to a click by creating a ListRefresher bound to the favorite activity's handler and
 * adapter, logging the adapter's showFooter value as a product id, and passing that same value to
 * loadByKeyword.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.list.ListRefresher;

class FavoriteAddCartListener implements View.OnClickListener {

	final FavoriteActivity activity;

	FavoriteAddCartListener(final FavoriteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final ListRefresher refresher = new ListRefresher(activity.handler,
				activity.adapter);
		LogUtil.logMessage3(this,
				"ProductId = " + activity.adapter.showFooter());
		refresher.loadByKeyword(activity.adapter.showFooter());
	}
}
