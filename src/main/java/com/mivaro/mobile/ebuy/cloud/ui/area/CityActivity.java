/*
 * A two-level variant of the area picker that stops at the city. It swaps in a province-and-city
 * layout and overrides initAreaViews, selectArea and loadDistricts, while reusing the base class's
 * saved-city lookup, saveCity and list loaders. Picking a city has two outcomes. Started with
 * "isMapIntent", it returns only the city name. Otherwise it returns province and city and stores
 * them as preferences when the city changed, then requests the city's districts through a
 * DistrictLoader.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;
import com.mivaro.mobile.ebuy.cloud.logic.area.DistrictLoader;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * 区域activity.
 */
public class CityActivity extends AreaActivity {
	private DistrictLoader storeLoader;
	private boolean fromMap;
	private String loaderType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate already calls initAreaViews, which dispatches to this override against
		// the base layout. Calling it again after setContentView binds the views of the new
		// layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_only_province_city);
		this.setTitle("选择城市");
		fromMap = getIntent().getBooleanExtra("isMapIntent", false);
		initAreaViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.onBackPressed();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 初始化城市列表.
	 */
	@Override
	protected void initAreaViews() {
		provinceButton = (Button) this.findViewById(R.id.btn_area_province);
		cityButton = (Button) this.findViewById(R.id.btn_area_city);
		listView = (ListView) this.findViewById(R.id.lv_areas);
		provinceButton.setOnClickListener(provinceClickListener);
		cityButton.setOnClickListener(cityClickListener);
		if (hasSavedCity) {
			provinceButton.setSelected(false);
			cityButton.setSelected(true);
			provinceButton.setText(savedProvinceName);
			loadCities(provinceCode);
			highlightCityTab();
		} else {
			resetToProvinces();
		}
	}

	/**
	 * 重置为省。
	 */
	final void resetToProvinces() {
		NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo(this);
		if (networkInfo != null && networkInfo.isConnected()) {
			provinceButton.setSelected(true);
			cityButton.setSelected(false);
			provinceButton.setText(getResources()
					.getString(R.string.area_province));
			cityButton.setText(getResources().getString(R.string.area_city));
			provinceCode = null;
			provinceAdapter = new ProvinceListAdapter(this, listView);
			listView.setAdapter(provinceAdapter);
			highlightProvinceTab();
		} else {
			this.showToastRes(R.string.no_network);
		}
	}

	/**
	 * The tab look is kept through background and text colour here, alongside the selected flags.
	 */
	public void highlightCityTab() {
		cityButton.setBackgroundResource(R.drawable.pro_city_selected_bg);
		cityButton.setTextColor(Color.BLACK);
		provinceButton.setBackgroundColor(Color.TRANSPARENT);
		provinceButton.setTextColor(Color.GRAY);
	}

	private void highlightProvinceTab() {
		provinceButton.setBackgroundResource(R.drawable.pro_city_unselected_bg);
		provinceButton.setTextColor(Color.BLACK);
		cityButton.setBackgroundColor(Color.TRANSPARENT);
		cityButton.setTextColor(Color.GRAY);
	}

	private View.OnClickListener provinceClickListener = new CityConfirmClickListener(
			this);
	private View.OnClickListener cityClickListener = new CityProvinceCheckListener(
			this);
	/**
	 * Starts a district request for the picked city. It runs after returnCityResultWithSave has
	 * already called finish, which does not stop this method.
	 */
	private void queryStores() {
			storeLoader = new DistrictLoader(loaderType);
			storeLoader.requestDistrictsForCode(cityCode);
	}
	/**
	 * The map path always saves the city and returns only its label.
	 */
	private void returnCityResult() {
		saveCity();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("city", cityButton.getText().toString());
		intent.putExtras(bundle);
		this.setResult(Activity.RESULT_OK, intent);
		CityActivity.this.finish();
	}
	/**
	 * Uses the same changed-city test as AreaActivity.selectArea. When the city is unchanged no
	 * result is set, so the caller receives the default cancelled result. finish runs either way.
	 */
	private void returnCityResultWithSave() {
		if (savedCityCode == null
				|| !(savedCityCode == null || cityCode
						.equalsIgnoreCase(savedCityCode))) {
			saveCity();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("province", provinceButton.getText().toString());
			bundle.putString("provinceCode", provinceCode);
			bundle.putString("city", cityButton.getText().toString());
			bundle.putString("cityCode", cityCode);
			EnvConfig.getInstance().putStringPreference("cityCode", cityCode);
			EnvConfig.getInstance().putStringPreference("city",
					cityButton.getText().toString());
			EnvConfig.getInstance().putStringPreference("provinceCode",
					provinceCode);
			EnvConfig.getInstance().putStringPreference("province",
					provinceButton.getText().toString());
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);
		}
		CityActivity.this.finish();
	}
	
	/**
	 * Handles only levels 0 and 1, and the city pick ends the activity.
	 */
	@Override
	public void selectArea(Area area, int clickIndex) {
		switch (clickIndex) {
		case 0:
			provinceButton.setText(area.provinceName);
			provinceCode = area.provinceCode;
			provinceButton.setSelected(false);
			cityButton.setSelected(true);
			highlightCityTab();
			break;
		case 1:
			cityButton.setText(area.cityName);
			cityCode = area.cityCode;
			provinceButton.setSelected(false);
			cityButton.setSelected(false);
			if (fromMap) {
				returnCityResult();
			} else {
				returnCityResultWithSave();
				queryStores();
			}
			break;
		}
	}
	/**
	 * Left empty, so any base-class path that would open a district list does nothing here.
	 */
	@Override
	public void loadDistricts(String code) {
	}
}
