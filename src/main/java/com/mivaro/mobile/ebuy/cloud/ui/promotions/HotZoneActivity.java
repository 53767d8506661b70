/*
 * Shows hot promotion zones in a grid. onCreate wires a loading view with a retry listener and a
 * grid adapter, then requests the first advertisement list, whose results reach HotZoneHandler.
 * requestHotZone fetches one vendor's products for the saved city code, and the adapter is
 * refreshed on resume and released on destroy.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.home.FirstAdvertisementLoader;
import com.mivaro.mobile.ebuy.cloud.home.InnerProductLoader;
import com.mivaro.mobile.ebuy.cloud.ui.component.LoadingView;
import com.mivaro.mobile.ebuy.cloud.ui.home.adapter.HotZoneAdapter;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

public class HotZoneActivity extends SuningEBuyActivity {

	GridView gridView;

	HotZoneAdapter adapter;

	LoadingView loadingView;

	private Handler handler = new HotZoneHandler(this);

	void requestHotZone(final String vendorId){
		new InnerProductLoader(handler)
				.fetchInnerProducts(vendorId, (String)SharedPreferencesUtil.getValue(FileType.SYSTEM_SETTINGS,"cityCode", "9173"));
	}

	final void loadHotZoneList() {
		new FirstAdvertisementLoader(handler)
				.fetchFirstAdvertisement();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_zone);
		setPageTitle(R.string.hot_zone);
		setPageName("促销-热门促销");

		loadingView = (LoadingView) findViewById(R.id.hot_zone_loading);
		loadingView.setRetryListener(new HotZoneRetryListener(this));

		gridView = (GridView) findViewById(R.id.hot_zone_grid_view);
		adapter = new HotZoneAdapter(this, gridView);
		gridView.setAdapter(adapter);
		loadHotZoneList();
	}

	@Override
	protected void onDestroy() {
		// The adapter is released before the superclass teardown, and only if onCreate created it.
		if (adapter != null) {
			adapter.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the grid each time the page returns to the foreground, for example after another
		// screen covered it.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
