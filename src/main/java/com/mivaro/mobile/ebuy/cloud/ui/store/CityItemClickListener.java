/*
 * Turns a tap in the city list into this screen's result. Row 0 builds a city from the cached
 * location, and any other row takes the adapter's item. A city with an id is returned as RESULT_OK
 * with "currentCity" and the launching intent's "init" flag, and the activity finishes. Otherwise
 * a toast asks the user to pick again.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;
import com.mivaro.mobile.ebuy.cloud.model.group.CityModel;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CityListActivity activity;
	

	CityItemClickListener(
			CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CityModel city = new CityModel();
		// Row 0 is the located-city row. If no location is cached, the city stays without an id
		// and the toast branch runs.
		if (position == 0) {
			CityLocationBean location = LocationCache.getInstance().loadLocation();
			if (location != null) {
				city.setCityName(location.getCityName());
				city.setCityId(location.getCityCode());
				city.setmLongitude(String.valueOf(location.getLongitude()));
				city.setmLatitude(String.valueOf(location.getLatitude()));
			}
		}else {			
			city = (CityModel) activity.listView.getAdapter().getItem(position);
		}
    	boolean init = activity.getIntent().getBooleanExtra("init", false);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(city.getCityId())) {
	    	bundle.putParcelable("currentCity", city);
	    	bundle.putBoolean("init", init);
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}else {
			activity.showToast("请选择正确的城市");
		}
	}

}
