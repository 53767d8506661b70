/*
 * Lists sale orders for logistics tracking. onCreate sets titles, reads the "turnByDm" flag and
 * finds the list and a loading frame. initAdapter then builds a SaleOrderHolder with the list and
 * a SpinnerListener handler and installs it through setRequestAdapter. That method releases any
 * previous adapter, attaches the new one as adapter and scroll listener, and loads the first page.
 * onClick handles two buttons, and both finish this activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.FavoriteActivity;

/**
 * 物流查询
 */
public class LogisticsActivity extends SuningEBuyActivity implements
		View.OnClickListener {

	/**
	 * 请求适配器
	 */
	private RequestListAdapter requestAdapter;

	/**
	 * saleOrderHolder
	 */
	SaleOrderHolder saleOrderHolder;

	/**
	 * handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new SpinnerListener(this);

	/**
	 * listView 内容区域
	 */
	private ListView listView;

	/**
	 * frameLayout
	 */
	FrameLayout frameLayout;

	/**
	 * Read from the intent in onCreate, false when absent, and passed on in the intent built for
	 * btn_charge.
	 */
	private boolean turnByDm = false;

	/**
	 * setRequestAdapter(RequestListAdapter adapter) 绑定相应的ListAdapter,并装载数据
	 * 
	 * @param adapter
	 */
	private void setRequestAdapter(RequestListAdapter adapter) {
		// Any previous adapter is released before it is replaced, so only the newest one stays
		// attached and loading.
		if (requestAdapter != null) {
			requestAdapter.release();
		}
		requestAdapter = adapter;
		listView.setAdapter(requestAdapter);
		listView.setOnScrollListener(requestAdapter);
		// 加载数据
		requestAdapter.loadNextPage(false);
	}

	/**
	 * initAdapter()
	 * 
	 * 初始化Adapter
	 * 
	 */
	private void initAdapter() {
		saleOrderHolder = new SaleOrderHolder(this, listView, handler);
		// listView must already be found, since both the holder and setRequestAdapter use it;
		// onCreate looks it up before calling this method.
		setRequestAdapter(saleOrderHolder);
	}

	/**
	 * @param v
	 * 
	 *            点击事件
	 * 
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_charge:
			Intent intent = new Intent();
			intent.putExtra("turnByDm", turnByDm);
			// When logged in, the favorites screen opens; otherwise the account is synced with the
			// handler. finish() runs in both cases, so this screen closes even while the sync is
			// pending.
			if (EnvConfig.checkLoginState(this)) {
				intent.setClass(this, FavoriteActivity.class);
				this.startActivity(intent);

			} else {
                AccountUtils.syncAccount(this, handler);
            }
			finish();
			break;

		case R.id.btn_recommend:
			new Intent();
			// Reuses the intent variable declared in the btn_charge case, because all cases of a
			// switch share one scope.
			intent = new Intent(this, FrameActivity.class);
			// 清除FrameActivity以上的所有Activity
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * @param savedInstanceState
	 * 
	 * 
	 *            创建Activity
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		setPageTitle(R.string.action_bar_title_logistics);

		setPageName("会员-我的易购-物流查询");
		registerActivity(this);

		// A missing extra reads as false.
		turnByDm = getIntent().getBooleanExtra("turnByDm", false);

		listView = (ListView) findViewById(R.id.listview_item);
		frameLayout = (FrameLayout) findViewById(R.id.replenish_state_fl_loadding);

		initAdapter();
	}

}
