/*
 * Handles a click on the city tab of an AreaActivity. Clicking the tab that is already selected
 * does nothing. Otherwise the city, district and street picks are cleared. If no province is
 * picked, the province tab is reselected with a prompt; otherwise the province's city list is
 * loaded.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class CityClickListener implements View.OnClickListener {

	final AreaActivity activity;

	CityClickListener(AreaActivity activity) {
		this.activity = activity;
	}
	/**
	 * Resets the labels to their prompts. The province code is kept so onClick can still test it.
	 */
	private void resetBelowCity() {
		activity.cityButton.setText(activity.getResources().getString(R.string.area_city_select));
		activity.districtButton.setText(activity.getResources().getString(R.string.area_district_select));
		activity.streetButton.setText(activity.getResources().getString(R.string.area_street_select));
		activity.cityCode = null;
		activity.districtCode = null;
	}

	@Override
	public void onClick(View view) {
		if(!view.isSelected()){
			resetBelowCity();
			if(activity.provinceCode==null){
				view.setSelected(false);
				activity.provinceButton.setSelected(true);
				activity.districtButton.setSelected(false);
				activity.streetButton.setSelected(false);
				activity.showToast(activity.getResources().getString(R.string.area_select_provinve));
			}else{
				view.setSelected(true);
				activity.provinceButton.setSelected(false);
				activity.districtButton.setSelected(false);
				activity.streetButton.setSelected(false);
				activity.loadCities(activity.provinceCode);	
			}
		}
	}
}
