/*
 * Click handler that passes every click straight to the service activity's submitService, without
 * looking at the clicked view.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.view.View;

/**
 * 提交售后服务的点击事件
 */
class ServiceSubmitClickListener implements View.OnClickListener {

	final ServiceActivity activity;

	ServiceSubmitClickListener(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitService();
	}
}
