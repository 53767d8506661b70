/*
 * Order center screen. onCreate wires the four state tabs and the store entry to onClick, then
 * builds an OrderListAdapter that pages the last month's "C" orders into the embedded list.
 * onClick turns a tab into an OrderListActivity intent that carries a status code, or opens
 * OrderStoreListActivity. onDestroy cancels the adapter's loading.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;

/**
 * 订单中心: the last month's orders, tabs that open the order list of one state (all, waiting for
 * payment, waiting for delivery, completed) and the store orders.
 */
public class OrderCenterActivity extends SuningEBuyActivity implements View.OnClickListener {

	Handler handler = new OrderCenterHandler(this);

	private OrderCenterViewHolder viewHolder;

	private ListView listView;

	private OrderListAdapter orderAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_center);
		initHeader(this);
		setPageTitle(R.string.order_center);
		setPageName("会员-我的易购-订单中心");
		viewHolder = new OrderCenterViewHolder(this);
		viewHolder.initViews();
		viewHolder.tabAll.setOnClickListener(this);
		viewHolder.tabWaitPay.setOnClickListener(this);
		viewHolder.tabWaitReceive.setOnClickListener(this);
		viewHolder.tabCompleted.setOnClickListener(this);
		findViewById(R.id.order_center_store).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_orders);
		reloadOrders();
	}

	/** Loads the first page of the last month's orders again, as after a new login. */
	void reloadOrders() {
		// The old adapter is released before a new one replaces it, both as the list's adapter and
		// as its scroll listener.
		if (orderAdapter != null) {
			orderAdapter.release();
		}
		orderAdapter = new OrderListAdapter(this, listView,
				UserSessionManager.getInstance().getUserId(), "C", "oneMonth", handler);
		listView.setAdapter(orderAdapter);
		listView.setOnScrollListener(orderAdapter);
		orderAdapter.loadNextPage(false);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (v.getId() == R.id.order_center_store) {
			intent.setClass(this, OrderStoreListActivity.class);
		} else {
			intent.setClass(this, OrderListActivity.class);
			if (v.getId() == R.id.tab_wait_pay) {
				intent.putExtra("status", "C000");
			} else if (v.getId() == R.id.tab_wait_receive) {
				intent.putExtra("status", "W");
			} else if (v.getId() == R.id.tab_completed) {
				intent.putExtra("status", "M");
			} else {
				// The all tab, and any other view id that gets here, opens the list with status
				// "C", the same code the embedded list loads.
				intent.putExtra("status", "C");
			}
		}
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		if (orderAdapter != null) {
			// orderAdapter is null only if onCreate never reached reloadOrders. Otherwise its
			// pending load is cancelled before the activity is torn down.
			orderAdapter.cancelLoading();
		}
		super.onDestroy();
	}
}
