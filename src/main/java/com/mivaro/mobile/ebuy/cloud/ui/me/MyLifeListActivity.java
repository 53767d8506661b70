/*
 * Lists store activities for a city. The city comes from LocationCache; when no name is cached,
 * the city picker opens first. requestActivities sends the city code, sort type and level through
 * HttpTask action 9, and onTaskResult shows either the list or an empty view. The city menu item
 * reopens the picker, and its result updates the name, code and menu title before a new request is
 * sent.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;
import com.mivaro.mobile.ebuy.cloud.model.group.CityModel;
import com.mivaro.mobile.ebuy.cloud.ui.me.adapter.StoreActiveAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.MyLifeActiveBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.CityListActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreActiveBean;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support.AnimationUtil;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的门店活动
 */

public class MyLifeListActivity extends AuthedActivity implements TaskCallback {

	private ListView activityListView;
	List<StoreActiveBean> activities;
	private String cityName = "";
	private String cityCode = "";
	/**
	 * Sort type sent with every request; no code here changes it.
	 */
	private String sortType = "1";
	/**
	 * Written by resolveLevel and kept between calls.
	 */
	private String levelType = "";
	private MenuItem cityMenuItem;
	private MyLifeActiveBean activeBean;
	private StoreActiveAdapter activityAdapter;
	private LinearLayout emptyView;

	private void requestActivities(String cityCode, String sortType,
			String levelType) {
		// Sends a request only when checkNetwork() returns false. The parameters go in the order
		// city code, sort type, level.
		if (!checkNetwork()) {
			List<String> param = new ArrayList<String>();
			param.add(cityCode);
			param.add(sortType);
			param.add(levelType);
			HttpTask httpTask = new HttpTask();
			httpTask.setShowProgress(false);
			showLoadingOverlay();
			httpTask.execute(this, null, param,
					Integer.valueOf(9));
			httpTask.setResultListener(this);
		}
	}

	// 按城市编码的长度确定级别
	private String resolveLevel(String code) {
		if (!TextUtils.isEmpty(code)) {
			if (code.length() == 7) {
				levelType = "2";
			} else if (code.length() == 4) {
				levelType = "3";
			} else {
				levelType = "1";
			}
		}
		return levelType;

	}

	private void initViews() {
		activityListView = (ListView) findViewById(R.id.store_activity_lv);
		emptyView = (LinearLayout) findViewById(R.id.store_empty_l);
		CityLocationBean city = LocationCache.getInstance().loadLocation();
		if (null != city) {
			cityName = city.getCityName();
			cityCode = city.getCityCode();
		}
		if (!TextUtils.isEmpty(cityName)) {
			// The menu may not exist yet while onCreate runs; in that case onCreateOptionsMenu
			// sets the title from cityName later.
			if (null != cityMenuItem) {
				cityMenuItem.setTitle(cityName);
			}
		} else {

			// With no cached city name, the picker opens with request code 1, and onActivityResult
			// then sends the first request.
			Intent intent = new Intent(this, CityListActivity.class).putExtra(
					"enterPage", false);
			startActivityForResult(intent, 1);
		}
		// Both name and code are needed to send a request. Otherwise the empty view shows until a
		// city is picked.
		if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityCode)) {
			requestActivities(cityCode, sortType, resolveLevel(cityCode));
		} else {
			emptyView.setVisibility(View.VISIBLE);
			activityListView.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the list only for success flag "1" with a non-empty activity list, building a new
	 * adapter each time. Every other case shows the empty view.
	 */
	private void showActivities() {
		if ("1".equals(activeBean.getSuccessFlg())) {
			activities = activeBean.getActivitytList();
			if (null != activities && activities.size() != 0) {
				emptyView.setVisibility(View.GONE);
				activityListView.setVisibility(View.VISIBLE);
				activityAdapter = new StoreActiveAdapter(this, activities);
				activityListView.setAdapter(activityAdapter);
				AnimationUtil.playLayoutAnimation(activityListView);
				activityListView.setOnItemClickListener(new LifeListItemClickListener(this));
			} else {
				emptyView.setVisibility(View.VISIBLE);
				activityListView.setVisibility(View.GONE);
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			activityListView.setVisibility(View.GONE);
		}

	}

	/**
	 * 城市选择
	 */
	private void openCityPicker() {
		// Passes the current city as the "model" parcelable so the picker can show it.
		Intent intent = new Intent(this, CityListActivity.class);
		CityModel city = new CityModel();
		city.setCityId(cityCode);
		city.setCityName(cityName);
		Bundle bundle = new Bundle();
		bundle.putParcelable("model", city);
		intent.putExtras(bundle);
		intent.putExtra("enterPage", false);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onTaskResult(Message msg, Object result, int taskAction) {
		hideLoadingOverlay();
		if (result != null) {
			activeBean = (MyLifeActiveBean) result;
			showActivities();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so cancelling the picker leaves the previous city and list in
		// place.
		if (resultCode == RESULT_OK) {
			Bundle args;
			switch (requestCode) {
			// The picker returns a CityModel under "currentCity", whose id becomes the new city
			// code and whose level is worked out again.
			case 1:
				args = new Bundle();
				args = data.getExtras();
				CityModel city = new CityModel();
				city = (CityModel) args.getParcelable("currentCity");
				String city_name = city.getCityName();
				String city_id = city.getCityId();
				cityMenuItem.setTitle(city_name);
				this.cityName = city_name;
				this.cityCode = city_id;

				requestActivities(cityCode, sortType, resolveLevel(cityCode));

				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_active);
		setTitle("门店活动");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initViews();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_my_shop_active, menu);
		// The city item shows the current name once one is known; a later pick updates it in
		// onActivityResult.
		cityMenuItem = menu.findItem(R.id.menu_city);
		if (!TextUtils.isEmpty(cityName)) {
			cityMenuItem.setTitle(cityName);
		}
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_city:
			openCityPicker();
			break;
		default:
			break;
		}
		return true;
	}

}
