/*
 * Handles a click on the district tab of an AreaActivity. A click on the tab that is already
 * selected is ignored. Otherwise the district and street picks are cleared and the listener checks
 * upward. Without a province it reselects the province tab, and without a city it reselects the
 * city tab, each with a prompt toast. Only with both codes does it select itself and load the
 * city's districts.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class DistrictClickListener implements View.OnClickListener {

	final AreaActivity activity;

	DistrictClickListener(AreaActivity activity) {
		this.activity = activity;
	}
	/**
	 * Clears only the district level and below. The province and city codes stay, so the checks in
	 * onClick still see them.
	 */
	private void resetBelowDistrict() {
		activity.districtButton.setText(activity.getResources().getString(R.string.area_district_select));
		activity.streetButton.setText(activity.getResources().getString(R.string.area_street_select));
		activity.districtCode = null;
	}

	@Override
	public void onClick(View view) {
		if(!view.isSelected()){
			resetBelowDistrict();
			if (activity.provinceCode == null) {
				view.setSelected(false);
				activity.provinceButton.setSelected(true);
				activity.cityButton.setSelected(false);
				activity.streetButton.setSelected(false);
				activity.districtButton.setText(activity.getResources().getString(R.string.area_district_select));
				activity.streetButton.setText(activity.getResources().getString(R.string.area_street_select));
				activity.districtCode = null;
				activity.showToast(activity.getResources().getString(R.string.area_select_provinve));
			} else if (activity.cityCode == null) {
				view.setSelected(false);
				activity.provinceButton.setSelected(false);
				activity.cityButton.setSelected(true);
				activity.streetButton.setSelected(false);
				activity.districtButton.setText(activity.getResources().getString(R.string.area_district_select));
				activity.streetButton.setText(activity.getResources().getString(R.string.area_street_select));
				activity.districtCode = null;
				activity.showToast(activity.getResources().getString(R.string.area_select_city));
			} else {
				view.setSelected(true);
				activity.provinceButton.setSelected(false);
				activity.cityButton.setSelected(false);
				activity.streetButton.setSelected(false);
				activity.loadDistricts(activity.cityCode);
			}
		}
	}
}
