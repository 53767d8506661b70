/*
 * Click handler that only forwards each click to the service activity's openServiceOrder, ignoring
 * which view was clicked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.view.View;

/**
 * 服务单类型点击事件
 */
class ServiceOrderClickListener implements View.OnClickListener {

	final ServiceActivity activity;

	ServiceOrderClickListener(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openServiceOrder();
	}
}
