/*
 * Handles taps on StoreDetailActivity's activity list. Type "2" opens the scan screen; every other
 * type opens UnifyWebView with a BlogActivityBean built from the tapped row.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.ui.me.BeforeScanActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;

class StoreDetailActiveItemClickListener implements
		AdapterView.OnItemClickListener {

	final StoreDetailActivity activity;

	StoreDetailActiveItemClickListener(StoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Putting the literal first means a null type takes the web branch rather than throwing.
		if ("2".equals(activity.activeList.get(position).getActType())) {
			activity.startActivity(new Intent(activity, BeforeScanActivity.class));
		} else {
			Intent intent = new Intent(activity, UnifyWebView.class);
			BlogActivityBean blogActivityBean = new BlogActivityBean();
			// The bean copies the row's target URL, image, description and raw type (into
			// expand1), is set to activity type 6 and share type 3, and is sent as the
			// WeiBoActivityBean extra.
			blogActivityBean.setActivityType(String.valueOf(6));
			blogActivityBean.setActivityUrl(activity.activeList
					.get(position).getTargetUrl());
			blogActivityBean.setActivityImgUrl(activity.activeList
					.get(position).getImgUrl());
			blogActivityBean.setActivityTitle(activity.activeList
					.get(position).getActDesc());
			blogActivityBean.setExpand1(activity.activeList
					.get(position).getActType());
			blogActivityBean.setShareType(3);
			intent.putExtra("WeiBoActivityBean",
					blogActivityBean);
			activity.startActivity(intent);
		}
	}
	
}
