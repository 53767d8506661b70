/*
 * Screen with a list of public accounts, order shortcuts and a nearby-store search. onCreate
 * inflates the layout, initListView wires the views and issues the first list request, and
 * buildOrderUrls fills the two order links. The list loader reports back through the shared
 * handler. A nearby tap shows a progress dialog, binds a location service and posts a 20-second
 * timeout on the same handler. onLocationResult then either reports failure or stores the fix,
 * cancels the timeout and opens a web view listing stores.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.PublicAccountListLoader;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.PublicAccountsAddActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.PublicAccountsAdapter;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.service.LocationBinder;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

public class ServiceEnjoyActivity extends AuthedActivity implements
		View.OnClickListener {

	private LinearLayout backLayout;
	/**
	 * These fields are package-private, so helper classes in this package that are built with this
	 * activity can reach them.
	 */
	LinearLayout tipLayout;
	private ImageView addButton;
	private TextView titleView;

	PullToRefreshListView pullListView;
	private ListView listView;
	PublicAccountsAdapter adapter;

	private PublicAccountListLoader storeRequest;

	private String storeListUrl;
	private String b2cOrderUrl;
	private String omsOrderUrl;

	/**
	 * Set to 1 once requestData has issued a request.
	 */
	private int currentState = 0;

	OptionalTextDialog loadingDialog;
	/**
	 * Set to true by requestData.
	 */
	boolean requested;
	RelativeLayout emptyLayout;
	private int tabType = 1;
	LocationBinder locationHelper;
	/**
	 * Passed to PublicAccountListLoader so list results come back on the main thread; also carries
	 * the location timeout.
	 */
	private Handler handler = new ServiceEnjoyHandler(this);
	/**
	 * Posted 20000 ms after a nearby tap and removed in onLocationResult once a usable fix
	 * arrives.
	 */
	private Runnable locationTimeoutTask = new ServiceEnjoyDismissRunnable(this);
    
	/**
	 * Called with a location result. locationHelper must already be set, because both failure
	 * branches call stop on it. A null result and any location type other than the three accepted
	 * ones end the same way: toast and stop.
	 */
	void onLocationResult(BDLocation l) {
		loadingDialog.dismiss();
		if (l == null) {
			loadingDialog.dismiss();
			Toast.makeText(ServiceEnjoyActivity.this, getString(R.string.find_location_failer), Toast.LENGTH_SHORT).show();
			locationHelper.stop();
		} else {
			int type = l.getLocType();
			// Only type 61, 68 or 161 counts as a usable fix; any other type falls to the else
			// branch.
			if ((type == 61) || (type == 68) || (type == 161)) {
				StorePlusApplication.getInstance().latitude = l.getLatitude();
				StorePlusApplication.getInstance().longitude = l.getLongitude();
				String cityName = trimCitySuffix(l.getCity());
				StorePlusApplication.getInstance().cityName = cityName;
				StorePlusApplication.getInstance().cityCode = l.getCityCode();
				// The timeout is removed here so the dismiss runnable does not fire after the
				// store page has opened.
				locationHelper.setLocating(true);
				handler.removeCallbacks(locationTimeoutTask);
				// The query uses the raw city name from the fix, while the copies stored in the
				// application and in the cache use the trimmed name.
				storeListUrl = EnvConfig.getInstance().getB2cRootUrl()
						+ "/suning-web-mobile/store/listAppointableStore.do?cityName="
						+ l.getCity() + "&gpsLongitude="
						+ l.getLongitude() + "&gpsLatitude=" + l.getLatitude();
				Intent intent = new Intent(this, UnifyWebView.class);
				intent.putExtra("loadUrl", storeListUrl);
				intent.putExtra("enterPage", 1);
				startActivity(intent);
				CityLocationBean location = new CityLocationBean();
				location.setCityName(trimCitySuffix(l.getCity()));
				location.setCityCode(l.getCityCode());
				location.setLongitude(l.getLongitude());
				location.setLatitude(l.getLatitude());
				location.setCityName(trimCitySuffix(location.getCityName()));
				LocationCache.getInstance().saveLocation(location);// 缓存当前定位信息
				// Records when this fix was taken, under the location-time key.
				SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.LOCATIONTIME,ConfigKeys.getLocationTimeKey(), CommonUtils.getCurrentTimestamp());
			} else {
				loadingDialog.dismiss();
				Toast.makeText(ServiceEnjoyActivity.this, getString(R.string.find_location_failer), Toast.LENGTH_SHORT).show();
				locationHelper.stop();
			}
		}
	}
	
	/**
	 * Drops a trailing 市 only when the name is longer than two characters, so 南京市 becomes 南京 while
	 * a two-character name is returned as it is. Null and empty input are returned unchanged.
	 */
	private String trimCitySuffix(String cityName) {
		if(!TextUtils.isEmpty(cityName)&&cityName.length()>2){
			String suffix = cityName.substring(cityName.length()-1);
			if(suffix.equals("市")){
				cityName = cityName.substring(0, cityName.length()-1);
			}
		}
		return cityName;
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.store_back_layout);
		titleView = (TextView) findViewById(R.id.store_title);
		tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
		addButton = (ImageView) findViewById(R.id.add_button);

		backLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		titleView.setText("享服务");
	}

	/**
	 * Builds the list and the order shortcuts, then calls initViews. tipLayout is only assigned
	 * there, so initViews must stay ahead of the first-run check below.
	 */
	private void initListView() {
		pullListView = (PullToRefreshListView) findViewById(R.id.store_refresh_listview);
		listView = pullListView.getRefreshableView();
		emptyLayout = (RelativeLayout) findViewById(R.id.list_empty_layout);

		View orderB2C = findViewById(R.id.order_b2c_layout);
		View orderOMS = findViewById(R.id.order_oms_layout);
		View orderNearby = findViewById(R.id.order_nearby_layout);

		orderB2C.setOnClickListener(this);
		orderOMS.setOnClickListener(this);
		orderNearby.setOnClickListener(this);
		adapter = new PublicAccountsAdapter(this);
		listView.setAdapter(adapter);
		pullListView.setShowIndicator(false);
		// Pull-to-refresh is disabled; the list is reloaded through requestData instead, for
		// example from onRestart.
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
		listView.setOnItemClickListener(new PublicAccountItemClickListener(this));
		initViews();
		// The flag defaults to true when absent. It is written back as false right after the tip
		// is shown, so the tip appears only on the first visit.
		Boolean isFirstService = (Boolean) SharedPreferencesUtil.getValue(
						SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, ConfigKeys.getFirstServiceKey(), true);
		if (isFirstService) {
			tipLayout.setVisibility(View.VISIBLE);
			tipLayout.setOnClickListener(new HideViewClickListener(this));
			SharedPreferencesUtil.putValue(
					SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, ConfigKeys.getFirstServiceKey(), false);
		} else {
			tipLayout.setVisibility(View.GONE);
		}

		requestData();
	}

	/**
	 * Must run before any order tap reads b2cOrderUrl or omsOrderUrl; onCreate calls it after
	 * initListView.
	 */
	private void buildOrderUrls() {
		b2cOrderUrl = EnvConfig.getInstance().getMobileWebUrl() + "thirdParty/order/queryB2COrderList.htm";
		omsOrderUrl = EnvConfig.getInstance().getMobileWebUrl() + "thirdParty/order/queryOMSOrderList.htm";
	}

	/**
	 * Shows the progress dialog first, so onBackPressed can tell that a location request is in
	 * progress. Then it binds the location service, limited to this app's own package, through an
	 * EnjoyServiceConnection that holds this activity.
	 */
	private void startLocation() {
		loadingDialog = new OptionalTextDialog(this, "正在获取地理位置...");
		loadingDialog.show();
		bindService(new Intent("baidu.map.location.start").setPackage(getPackageName()), new EnjoyServiceConnection(this), Activity.BIND_AUTO_CREATE);
	}

	/**
	 * Creates the loader only once and reuses it. With tabType 1, it is called with {"1", "1"}.
	 */
	protected void requestData() {
		requested = true;
		if (storeRequest == null) {
			storeRequest = new PublicAccountListLoader(handler);
		}
		storeRequest.onResult(new String[] { "1",
				new StringBuilder(String.valueOf(tabType)).toString() });
		currentState = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sn_store_mgmt_activity_layout);
		initListView();
		buildOrderUrls();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending image loads held by the adapter when the screen is destroyed.
		adapter.cancelImages();
	}

	@Override
	protected void onRestart() {
		// Reloads the list whenever the activity comes back to the front, for example after
		// returning from PublicAccountsAddActivity.
		requestData();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// While the location dialog is showing, back cancels the location request instead of
		// leaving the screen: it stops and unbinds the helper and closes the dialog.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			locationHelper.stop();
			locationHelper.unbind();
			loadingDialog.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_back_layout:
			finish();
			break;
		case R.id.add_button:
			// Each action that needs the network checks connectivity first and only shows a toast
			// when offline.
			if (!CacheUtil.isNetworkConnected(this)) {
				showToastRes(R.string.global_no_network);
			} else {
				Intent intent = new Intent(this, PublicAccountsAddActivity.class);
				intent.putExtra("SearchType", 1);
				startActivity(intent);
			}
			break;
		case R.id.order_b2c_layout:
			if (!CacheUtil.isNetworkConnected(this)) {
				showToastRes(R.string.global_no_network);
			} else {
				Intent intent = new Intent(this, UnifyWebView.class);
				intent.putExtra("loadUrl", b2cOrderUrl);
				intent.putExtra("enterPage", 9);
				startActivity(intent);
			}
			break;
		case R.id.order_oms_layout:
			if (!CacheUtil.isNetworkConnected(this)) {
				showToastRes(R.string.global_no_network);
			} else {
				Intent intent = new Intent(this, UnifyWebView.class);
				intent.putExtra("loadUrl", omsOrderUrl);
				intent.putExtra("enterPage", 10);
				startActivity(intent);
			}
			break;
		case R.id.order_nearby_layout:
			if (!CacheUtil.isNetworkConnected(this)) {
				showToastRes(R.string.global_no_network);
			} else {
				startLocation();
				// The timeout is posted right after binding, and onLocationResult removes it when
				// a usable fix arrives.
				handler.postDelayed(locationTimeoutTask, 20000L);
			}
			break;
		default:
			break;
		}
	}
}
