/*
 * Returns the chosen company to the calling activity: on click it puts the code, name and id into
 * a result intent under CompanyCode, CompanyName and Companyid, sets RESULT_OK and finishes the
 * adapter's activity. The keys differ in case, so the code reading the result must use them
 * exactly as written.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 公司类型选项点击事件
 */
class CompanyItemClickListener implements View.OnClickListener {

	final CompanyChooseAdapter adapter;

	CompanyItemClickListener(CompanyChooseAdapter adapter, String companyCode, String companyName, String companyId) {
		this.adapter = adapter;
		this.companyCode = companyCode;
		this.companyName = companyName;
		this.companyId = companyId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, PaymentHomeActivity.class);

		intent.putExtra("CompanyCode", companyCode);
		intent.putExtra("CompanyName", companyName);
		intent.putExtra("Companyid", companyId);

		adapter.activity.setResult(Activity.RESULT_OK, intent);
		adapter.activity.finish();
	}

	private final String companyCode;
	private final String companyName;
	private final String companyId;
}
