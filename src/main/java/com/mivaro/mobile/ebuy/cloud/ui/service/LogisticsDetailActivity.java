/*
 * Shows logistics details in one of two lists. onCreate reads a "supplierCode" extra. If it is
 * non-empty, the supplier list is shown with a LogisticsListAdapter. Otherwise the logistics list
 * is shown with a SapOrderAdapter when a "sapOrderNo" extra exists, or a LogisticsDetailAdapter
 * when it does not. setPackages and setData forward data only to the adapter that was created.
 * requestLoad and handleErrorCode5015 act through the handler, an InvoiceTextWatcher built with
 * this activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.List;
import java.util.Map;

/**
 * <物流明细>
 */
public class LogisticsDetailActivity extends SuningEBuyActivity {

	/**
	 * logisticsListView
	 */
	private ListView logisticsListView;

	/**
	 * supplierListView
	 */
	private ListView supplierListView;

	/**
	 * Handler
	 */
	private Handler handler = new InvoiceTextWatcher(this);

	/**
	 * adapter
	 */
	LogisticsListAdapter supplierAdapter;

	/**
	 * logisticsAdapter
	 */
	LogisticsDetailAdapter logisticsAdapter;

	/**
	 * Does something only in supplier mode; in logistics mode supplierAdapter is null and the call
	 * is ignored.
	 */
	public void setPackages(List<Map<String, JSONDataHolder>> packages) {
		if (supplierAdapter != null) {
			supplierAdapter.setPackages(packages);
		}
	}

	/**
	 * setData(details, products, sapOrderNo)
	 * 
	 * @param details
	 * @param products
	 * @param sapOrderNo
	 */
	public void setData(List<Map<String, JSONDataHolder>> details,
			List<Map<String, JSONDataHolder>> products, String sapOrderNo) {
		// Does something only in logistics mode. SapOrderAdapter is stored in this field too, so
		// it reaches either logistics adapter.
		if (logisticsAdapter != null) {
			logisticsAdapter.setData(details, products, sapOrderNo);
		}
	}

	/**
	 * A lost session (5015): the account is synced and the handler loads again once logged in.
	 */
	public void handleErrorCode5015() {
		AccountUtils.syncAccount(this, handler);
	}

	/**
	 * A load counts as failed while there is no network to load over.
	 */
	public boolean isLoadFailed() {
		return CommonUtils.getActiveNetworkInfo(this) == null;
	}

	/**
	 * requestLoad()
	 * 
	 * 请求数据
	 * 
	 */
	public void requestLoad() {
		// Posts an empty message with code 269 to the handler, which was created on the main
		// thread at field initialization. It is processed after this method returns.
		handler.sendEmptyMessage(269);
	}

	/**供应商编码*/
	private String supplierCode;
	/**
	 * @param savedInstanceState
	 * 
	 * 创建Activity
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics_detail);

		setPageTitle(R.string.action_bar_title_logistics);

		setPageName("会员-我的易购-物流查询详情");
		registerActivity(this);
		logisticsListView = (ListView) findViewById(R.id.logistics_listview);
		supplierListView = (ListView) findViewById(R.id.supplier_listview);
		// A missing extra becomes "", so supplierCode is never null from this branch;
		// TextUtils.isEmpty also treats a null extra value as empty.
		if (getIntent().hasExtra("supplierCode")) {
			supplierCode = getIntent().getStringExtra("supplierCode");
		}else {
			supplierCode = "";
		}
		if (!TextUtils.isEmpty(supplierCode)) {
			supplierListView.setVisibility(View.VISIBLE);
			logisticsListView.setVisibility(View.GONE);
			supplierAdapter = new LogisticsListAdapter(this, supplierListView);
			supplierListView.setAdapter(supplierAdapter);
		}else {
			logisticsListView.setVisibility(View.VISIBLE);
			supplierListView.setVisibility(View.GONE);
			// Only the presence of the key matters here, not its value.
			if (getIntent().hasExtra("sapOrderNo")) {
				logisticsAdapter = new SapOrderAdapter(this, logisticsListView);
			}else {
				logisticsAdapter = new LogisticsDetailAdapter(this, logisticsListView);
			}
			// The layout animation is applied only in logistics mode; the supplier list gets none.
			LayoutAnimationController animation = CommonUtils.createListAnimation();
			logisticsListView.setLayoutAnimation(animation);
			logisticsListView.setAdapter(logisticsAdapter);
		}
	}

}
