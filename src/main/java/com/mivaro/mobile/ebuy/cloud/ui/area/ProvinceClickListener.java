/*
 * Handles a click on the province tab of an AreaActivity. Unless that tab is already selected, it
 * selects it, deselects the other three and clears every label and code. It then puts the existing
 * province adapter back on the list without reloading it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class ProvinceClickListener implements View.OnClickListener {

	final AreaActivity activity;

	ProvinceClickListener(AreaActivity activity) {
		this.activity = activity;
	}

	public void resetAll() {
		activity.provinceButton.setText(activity.getResources().getString(R.string.area_province_select));
		activity.cityButton.setText(activity.getResources().getString(R.string.area_city_select));
		activity.districtButton.setText(activity.getResources().getString(R.string.area_district_select));
		activity.streetButton.setText(activity.getResources().getString(R.string.area_street_select));
		activity.provinceCode = null;
		activity.cityCode = null;
		activity.districtCode = null;
	}
	@Override
	public void onClick(View view) {
		if(!view.isSelected()){
			view.setSelected(true);
			activity.cityButton.setSelected(false);
			activity.districtButton.setSelected(false);
			activity.streetButton.setSelected(false);
			resetAll();
			activity.listView.setAdapter(activity.provinceAdapter);
		}
	}
}
