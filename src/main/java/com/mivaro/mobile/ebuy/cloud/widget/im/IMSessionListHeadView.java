/*
 * Header for the chat session list that sends taps to a location lookup, three activities or a
 * logout dialog. A tap on the header shows a progress dialog, binds a service by action within the
 * app's own package, and posts a 20-second timeout task on the handler supplied through
 * setHandler. On a good fix, handleLocation stores the position in the application object, the
 * location cache and shared preferences, cancels the timeout and opens the nearby-store screen.
 * The binding is kept in locationConnection, so a new request or detaching the view first unbinds
 * the previous one.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.ui.ServiceEnjoyActivity;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;
import com.mivaro.mobile.ebuy.cloud.service.LocationBinder;
import com.mivaro.mobile.ebuy.cloud.ui.store.NearByShopActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.SeekDiscountActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListActivity;

public class IMSessionListHeadView extends LinearLayout implements OnClickListener {

	Context context;
	private View headerView;
	private View blogView;
	private View seekView;
	private View serviceView;
	private View locationView;
	private ImageView iconView;
	OptionalTextDialog progressDialog;
	LocationBinder locationService;
	private RelativeLayout progressLayout;
	private Handler handler;
	private ServiceConnection locationConnection;

	public IMSessionListHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public IMSessionListHeadView(Context context) {
		super(context);
		this.init(context);
	}

	public IMSessionListHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	/**
	 * Must be called before the header is tapped: startLocating posts the timeout on this handler,
	 * and handleLocation removes it there.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Drops a trailing 市 only when the name is longer than two characters. A three-character name
	 * ending in it keeps two characters, while a two-character one is left whole. Null or empty
	 * input is returned unchanged.
	 */
	private String trimCityName(String cityName) {
    	if (!TextUtils.isEmpty(cityName) && cityName.length() > 2 && cityName.substring(cityName.length() - 1).equals("市")) {
        	cityName = cityName.substring(0, cityName.length() - 1);
    	}
    	return cityName;
    }
	
	/**
	 * Created once per view and posted by startLocating; handleLocation removes it only on a
	 * successful fix.
	 */
	private Runnable locationTimeout = new HeadViewDelayedTask(this);

	private void startLocating() {
		this.requestLocation();
		// The task is removed only on a successful fix, so after 20 seconds it still runs whenever
		// the lookup failed or never answered.
		handler.postDelayed(locationTimeout, 20000L);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.im_message_list_head_view, this, true);
		
		this.context = context;
		headerView = findViewById(R.id.headerView);
		blogView = findViewById(R.id.headerBtnBlog);
		seekView = findViewById(R.id.headerBtnSeek);
		serviceView = findViewById(R.id.header_message_list_btn_about);
		locationView = findViewById(R.id.header_nearby_store);
		iconView = (ImageView) findViewById(R.id.header_nearby_store_icon);
		progressLayout = (RelativeLayout) findViewById(R.id.header_nearby_store_progress_layout);
		
		headerView.setOnClickListener(this);
		blogView.setOnClickListener(this);
		seekView.setOnClickListener(this);
		serviceView.setOnClickListener(this);
		iconView.setOnClickListener(this);
	}

	/**
	 * Requires progressDialog from requestLocation and a non-null locationService. A null
	 * location, or a location type other than GPS, network or code 68, shows the failure toast and
	 * stops the service. Only the accepted types update the application-wide position, set the
	 * service as locating, cancel the timeout and launch NearByShopActivity.
	 */
	void handleLocation(BDLocation location) {
		progressDialog.dismiss();
		if (location == null) {
			progressDialog.dismiss();
			Toast.makeText(context, context.getString(R.string.location_failed), Toast.LENGTH_SHORT).show();
			locationService.stopService();
			return;
		}
		int errorCode = location.getLocType();
		if (errorCode == BDLocation.TypeGpsLocation || errorCode == 68 || errorCode == BDLocation.TypeNetWorkLocation) {
			StorePlusApplication.getInstance().latitude = location.getLatitude();
			StorePlusApplication.getInstance().longitude = location.getLongitude();
			StorePlusApplication.getInstance().cityName = trimCityName(location.getCity());
			StorePlusApplication.getInstance().cityCode = location.getCityCode();
			locationService.setLocating(true);
            handler.removeCallbacks(locationTimeout);
			locationService.stopService();
			Intent intent = new Intent(context, NearByShopActivity.class);
			Bundle bundle = new Bundle();
			// The extras carry the untrimmed city name, while the application object and the cache
			// get the trimmed one.
			bundle.putString("cityName", location.getCity());
			bundle.putInt("FromPage", 0);
			bundle.putString("cityCode", location.getCityCode());
			intent.putExtras(bundle);
			context.startActivity(intent);

			CityLocationBean cityLocationBean = new CityLocationBean();
			cityLocationBean.setCityName(trimCityName(location.getCity()));
			cityLocationBean.setCityCode(location.getCityCode());
			cityLocationBean.setLongitude(location.getLongitude());
			cityLocationBean.setLatitude(location.getLatitude());
			cityLocationBean.setCityName(trimCityName(cityLocationBean.getCityName()));
			LocationCache.getInstance().saveLocation(cityLocationBean);

			// The current timestamp is saved under the location time key in the location
			// preferences file.
			SharedPreferencesUtil.putValue(FileType.LOCATIONTIME, ConfigKeys.getLocationTimeKey(), CommonUtils.getCurrentTimestamp());
		}
		else {
			progressDialog.dismiss();
			Toast.makeText(context, context.getString(R.string.location_failed), Toast.LENGTH_SHORT).show();
			locationService.stopService();
			return;
		}
		
	}
	
	private void openBlogList() {
		Intent intent = new Intent(context, BlogListActivity.class);
		context.startActivity(intent);
	}
	
	private void openSeekDiscount() {
		Intent intent = new Intent(context, SeekDiscountActivity.class);
		context.startActivity(intent);
	}
	
	private void openServiceEnjoy() {
		Intent intent = new Intent(context, ServiceEnjoyActivity.class);
		context.startActivity(intent);
	}
	
	private void requestLocation() {
		progressDialog = new OptionalTextDialog(context, "正在获取地理位置...");
		progressDialog.show();
		// setPackage limits the action to this app's own package. Any earlier binding is released
		// before the new one is made, so repeated taps hold at most one connection.
		Intent service = new Intent("baidu.map.location.start").setPackage(context.getPackageName());
		unbindLocationService();
		locationConnection = new HeadViewServiceConnection(this);
		context.bindService(service, locationConnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindLocationService() {
		if (locationConnection != null) {
			// Clearing the field after unbinding keeps a later call from unbinding the same
			// connection twice.
			context.unbindService(locationConnection);
			locationConnection = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Releasing the binding when the view leaves the window keeps the connection from
		// outliving the view.
		unbindLocationService();
		super.onDetachedFromWindow();
	}

	private void showLogoutDialog() {
		// The dialog's button actions are in the two listener objects, each of which is given this
		// view.
		AlertDialog logoutDialog = new AlertDialog.Builder(context).setTitle("退出网页云信?")
				.setPositiveButton("确定", new HeadViewDialogListener(this))
				.setNegativeButton("取消", new HeadViewDialogListenerAlt(this)).create();
		logoutDialog.show();
	}

	public void setLocationVisible(boolean show) {
		if (show) {
			this.locationView.setVisibility(View.VISIBLE);
		}
		else {
			this.locationView.setVisibility(View.GONE);
		}
	}

	public void setProgressVisible(boolean show) {
		if (show) {
			this.progressLayout.setVisibility(View.VISIBLE);
		}
		else {
			this.progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Every tap, including ids not handled below, first clears the IM foreground flag.
		IMConstants.setInForeground(false);
		switch (v.getId()) {
		case R.id.headerView:
			this.startLocating();
			break;
		case R.id.headerBtnBlog:
			this.openBlogList();
			break;
		case R.id.headerBtnSeek:
			this.openSeekDiscount();
			break;
		case R.id.header_message_list_btn_about:
			this.openServiceEnjoy();
			break;
		// The nearby-store icon opens the logout confirmation rather than a store screen.
		case R.id.header_nearby_store_icon:
			this.showLogoutDialog();
			break;
		}
	}

}
