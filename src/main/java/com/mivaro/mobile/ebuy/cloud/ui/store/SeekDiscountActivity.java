/*
 * Entry screen with three image tiles, sized by adjustImageHeight, whose taps go to
 * SeekDiscountClickListener. checkLocation opens MyLifeListActivity directly when the saved
 * location is at most 30 minutes old and cached. Otherwise startLocating shows a dialog, binds the
 * location service through SeekDiscountServiceConnection and posts a 20-second timeoutTask. On a
 * good fix, handleLocation stores it in StorePlusApplication, LocationCache and the saved
 * timestamp, opens MyLifeListActivity and, while the dialog is still up, uploads the position.
 * handleMessage closes the dialog when a message with what 1032 arrives, the same value passed to
 * uploadLocation.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.baidu.location.BDLocation;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.service.LocationBinder;
import com.mivaro.mobile.ebuy.cloud.ui.home.WanderBaseActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.MyLifeListActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.c.SearchManager;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

/**
 * 享优惠活动界面
 *
 */
public class SeekDiscountActivity extends WanderBaseActivity {

    /**
     * 附近的小店模块
     */
    private RelativeLayout nearbyLayout;
    /**
     * 附近的小店显示区域的图片
     */
    private ImageView nearbyIcon;
    /**
     * 全部的小店信息模块
     */
    private RelativeLayout cityLayout;
    /**
     * 全部的小店信息显示区域的图片
     */
    private ImageView cityIcon;
    /**
     * 我光顾的小店模块
     */
    private RelativeLayout historyLayout;
    /**
     * 我光顾的小店显示区域的图片
     */
    private ImageView historyIcon;
    /**
     * 定位时使用的加载框
     */
    OptionalTextDialog loadingDialog;

    /**
     * Used only to post and cancel timeoutTask.
     */
    private Handler handler = new Handler();


    /**
     * One listener is shared by all three tiles.
     */
    View.OnClickListener clickListener = new SeekDiscountClickListener(this);
    /**
     * 定位服务的辅助类
     */
    LocationBinder locationHelper;

    /**
     * Posted 20000 ms after locating starts and removed by handleLocation on a successful fix.
     */
    private Runnable timeoutTask = new SeekDiscountDismissTask(this);

    private void adjustImageHeight(ImageView imageview, Drawable drawable) {
        // The height is scaled to the screen width, keeping the drawable's aspect ratio, and
        // capped at 300 dp. For example, a width of 1080 px and a 540×400 drawable give 800 px,
        // which is used when 300 dp is 900 px. The new params replace any set in the layout XML.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int availableHeight = CommonUtils.dpToPxInt(this, 300);
        int height = (int) ((float) width / (float) drawable
                .getMinimumWidth() * (float) drawable.getMinimumHeight());
        RelativeLayout.LayoutParams params;
        if (height > availableHeight) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    availableHeight);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        }
        imageview.setLayoutParams(params);
    }

    /**
     * 处理定位结果：关闭加载框，定位成功时保存定位城市信息并跳转到周边生活
     *
     * @param location void
     */
    void handleLocation(BDLocation location) {
        // A null fix dismisses the dialog, shows the failure toast and stops the location service.
        if (location == null) {
            loadingDialog.dismiss();
            Toast.makeText(SeekDiscountActivity.this,
                    getString(R.string.seek_discount_location_fail),
                    Toast.LENGTH_SHORT).show();
            locationHelper.stopService();
        } else {
            int resultCode = location.getLocType();
            // Only the GPS and network location types and the literal 68 count as success; every
            // other type takes the failure branch.
            if (resultCode == BDLocation.TypeGpsLocation || resultCode == 68 || resultCode == BDLocation.TypeNetWorkLocation) {
                // The global city name is trimmed, and the cache bean is trimmed just below, so
                // both store the same form.
                StorePlusApplication.getInstance().latitude = location.getLatitude();
                StorePlusApplication.getInstance().longitude = location.getLongitude();
                StorePlusApplication.getInstance().cityName = trimCitySuffix(location.getCity());
                StorePlusApplication.getInstance().cityCode = location.getCityCode();
                locationHelper.setLocating(true);
                // Cancelling the timeout keeps it from running after a successful fix.
                handler.removeCallbacks(timeoutTask);
                locationHelper.stopService();
                CityLocationBean locationBean = new CityLocationBean();
                locationBean.setCityName(location.getCity());
                locationBean.setCityCode(location.getCityCode());
                locationBean.setLongitude(location.getLongitude());
                locationBean.setLatitude(location.getLatitude());
                locationBean
                        .setCityName(trimCitySuffix(locationBean.getCityName()));
                // 保存定位获取到的城市信息
                LocationCache.getInstance().saveLocation(locationBean);
                // checkLocation compares this timestamp against the current time on the next tap
                // to decide whether to locate again.
                SharedPreferencesUtil.putValue(FileType.LOCATIONTIME,
                        ConfigKeys.getLocationTimeKey(),
                        CommonUtils.getCurrentTimestamp());
                startActivity(new Intent(SeekDiscountActivity.this,
                        MyLifeListActivity.class));
                // The upload runs only while the dialog is still showing. It reads coordinates
                // from locationHelper, not from this BDLocation.
                if (loadingDialog.isShowing()) {
                    reportUserLocation();
                }
            } else {
                loadingDialog.dismiss();
                Toast.makeText(SeekDiscountActivity.this,
                        getString(R.string.seek_discount_location_fail),
                        Toast.LENGTH_SHORT).show();
                locationHelper.stopService();
            }
        }
    }

    /**
     * 去掉城市名称中的“市”字。
     *
     * @param cityName
     * @return
     */

    private String trimCitySuffix(String cityName) {
        // Null or empty names are returned unchanged. A trailing "市" is removed only when the name
        // is longer than 2 characters, so a 3-character name ending in "市" drops it while a
        // 2-character one keeps it.
        if (TextUtils.isEmpty(cityName))
            return cityName;
        if (cityName.length() > 2
                && cityName
                .substring(cityName.length() - 1, cityName.length())
                .equals("市")) {
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    private void initViews() {
        nearbyLayout = (RelativeLayout) findViewById(R.id.nearby_location);
        historyLayout = (RelativeLayout) findViewById(R.id.layout_favorite_store);
        cityLayout = (RelativeLayout) findViewById(R.id.layout_all_store);
        nearbyIcon = (ImageView) findViewById(R.id.nearby_near_by_store);
        cityIcon = (ImageView) findViewById(R.id.layout_city);
        historyIcon = (ImageView) findViewById(R.id.main_tab_favorite_iv);

        // Each tile is sized from its own drawable before click listeners are attached.
        adjustImageHeight(nearbyIcon, getResources().getDrawable(R.drawable.nearby_store_1));
        adjustImageHeight(cityIcon, getResources().getDrawable(R.drawable.nearby_activity_1));
        adjustImageHeight(historyIcon, getResources().getDrawable(R.drawable.nearby_store_2));

        nearbyLayout.setOnClickListener(clickListener);
        historyLayout.setOnClickListener(clickListener);
        cityLayout.setOnClickListener(clickListener);
    }



    final void checkLocation() {
        // This runs only when checkNetwork() returns false.
        if (!checkNetwork()) {
            // A missing saved time defaults to now, giving a duration of 0, so a first run goes on
            // to the cache check.
            String locationTime = (String) SharedPreferencesUtil.getValue(
                    FileType.LOCATIONTIME, ConfigKeys.getLocationTimeKey(),
                    CommonUtils.getCurrentTimestamp());
            long duration = CommonUtils.minutesBetween(
                    CommonUtils.getCurrentTimestamp(), locationTime);
            // For example, a saved time 45 minutes old locates again, while one 10 minutes old
            // opens MyLifeListActivity if a location is cached.
            if (duration > 30L) {
                startLocating();
                handler.postDelayed(timeoutTask, 20000);
            } else {
                if (LocationCache.getInstance().loadLocation() != null) {
                    startActivity(new Intent(SeekDiscountActivity.this,
                            MyLifeListActivity.class));
                } else {
                    startLocating();
                    handler.postDelayed(timeoutTask, 20000);
                }
            }
        }
    }

    private void startLocating() {
        // A new dialog is made on each call; handleLocation and handleMessage dismiss this
        // instance.
        loadingDialog = new OptionalTextDialog(SeekDiscountActivity.this,
                "正在获取地理位置...");
        loadingDialog.show();
        // setPackage limits the intent to this app's package, and BIND_AUTO_CREATE creates the
        // service if it is not running.
        bindService(new Intent("baidu.map.location.start").setPackage(getPackageName()),
                new SeekDiscountServiceConnection(this), Context.BIND_AUTO_CREATE);
    }

    /**
     * 上传用户的地理位置信息到服务器
     *
     * @void
     */
    private void reportUserLocation() {
        // The same 1032 value is matched in handleMessage. Latitude is sent before longitude.
        SearchManager.getInstance().uploadLocation(
                1032,
                String.valueOf(locationHelper.getLatitude()),
                String.valueOf(locationHelper.getLongitude()),
                pageId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1032:
                // The nearby flag is stored before the dialog is closed.
                EnvConfig.getInstance().putBooleanPreference("isUserNearby",
                        true);
                /*
                 * 关闭定位框
				 */
                loadingDialog.dismiss();
                break;
            default:
                break;
        }
        // false is returned for every message.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_discount);
        setTitle(R.string.seek_discount);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button closes this screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
