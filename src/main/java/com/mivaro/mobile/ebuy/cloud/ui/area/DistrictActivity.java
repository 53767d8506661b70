/*
 * A three-level variant of the area picker that stops at the district. It overrides initAreaViews
 * to bind the province, city and district tabs of its own layout, and overrides selectArea to
 * finish once a district is picked. Tab clicks go to its own listener classes. The base onCreate
 * already runs this initAreaViews against the base layout, and calling it again after
 * setContentView rebinds to the new one.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

/**
 * 区域activity.
 */
public class DistrictActivity extends AreaActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_province_city_district);
		this.setTitle("选择区");
		initAreaViews();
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
		districtButton = (Button) this.findViewById(R.id.btn_area_district);
		listView = (ListView) this.findViewById(R.id.lv_areas);
		provinceButton.setOnClickListener(provinceClickListener);
		cityButton.setOnClickListener(cityClickListener);
		districtButton.setOnClickListener(districtClickListener);
		if (hasSavedCity) {
			provinceButton.setSelected(false);
			cityButton.setSelected(false);
			districtButton.setSelected(true);
			provinceButton.setText(savedProvinceName);
			cityButton.setText(savedCityName);
			loadDistricts(cityCode);
		} else {
			listView.setAdapter(cityAdapter);
		}
	}

	private View.OnClickListener provinceClickListener = new ProvinceTabClickListener(
			this);
	private View.OnClickListener cityClickListener = new CityTabClickListener(this);
	private View.OnClickListener districtClickListener = new DistrictTabClickListener(
			this);

	

	/**
	 * Sets RESULT_OK with all names and codes only when no district was saved or the pick differs
	 * from the saved one, ignoring case. Picking the saved district finishes with no result set,
	 * which reaches the caller as cancelled.
	 */
	private void returnDistrictResult() {
		if (savedDistrictCode == null
				|| !(savedDistrictCode == null || districtCode.equalsIgnoreCase(savedDistrictCode))) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("province", provinceButton.getText().toString());
			bundle.putString("provinceCode", provinceCode);
			bundle.putString("city", cityButton.getText().toString());
			bundle.putString("cityCode", cityCode);
			bundle.putString("district", districtButton.getText().toString());
			bundle.putString("districtCode", districtCode);
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);
		}
		DistrictActivity.this.finish();
	}

	/**
	 * Levels 0 and 1 only record the pick and move the selected tab. Level 2 records the district
	 * and ends the activity.
	 */
	@Override
	public void selectArea(Area area, int clickIndex) {
		switch (clickIndex) {
		case 0:
			provinceButton.setText(area.provinceName);
			provinceCode = area.provinceCode;
			provinceButton.setSelected(false);
			cityButton.setSelected(true);
			districtButton.setSelected(false);
			break;
		case 1:
			cityButton.setText(area.cityName);
			cityCode = area.cityCode;
			provinceButton.setSelected(false);
			cityButton.setSelected(false);
			districtButton.setSelected(true);
			break;
		case 2:
			districtButton.setText(area.districtName);
			districtCode = area.districtCode;
			provinceButton.setSelected(false);
			cityButton.setSelected(false);
			districtButton.setSelected(false);
			returnDistrictResult();
			break;
		}
	}
}
