/*
 * Click handler for one area row: it puts the area name and code into a result intent under the
 * keys areaName and areaCode, sets RESULT_OK on the adapter's activity and finishes it, so the
 * caller reads the choice from its result.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 地区项点击事件
 */
class AreaItemClickListener implements View.OnClickListener {

	final AreaChooseAdapter adapter;

	AreaItemClickListener(AreaChooseAdapter adapter, String areaName, String areaCode) {
		this.adapter = adapter;
		this.areaName = areaName;
		this.areaCode = areaCode;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, PaymentHomeActivity.class);
		intent.putExtra("areaName", areaName);
		intent.putExtra("areaCode", areaCode);
		adapter.activity.setResult(Activity.RESULT_OK, intent);
		adapter.activity.finish();
	}

	private final String areaName;
	private final String areaCode;
}
