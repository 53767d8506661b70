/*
 * Runs a one-shot city locating flow for an activity. start shows a progress dialog, binds the
 * location service and posts a 20-second timeout; the service connection sets locationBinder and
 * routes results to onLocationReceived. A usable fix stores coordinates, city name and code on the
 * application object and in the location cache, records the current time in preferences, cancels
 * the timeout and sends message 4369 to the caller's handler. A fix of an unusable type sends 4370
 * instead, and a null result sends nothing. Every result stops the service.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.service.LocationBinder;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;

public class StoreNavigator {

    private String cityName;
    private String cityCode;

    Activity activity;

    private Handler handler;
    OptionalTextDialog locationDialog;
    /**
     * Kept in a field so a good fix can remove this same instance from the handler.
     */
    private Runnable delayedRunnable = new LocationTimeoutTask(this);

    /**
     * Null until the service connects; LocationServiceConnection sets it.
     */
    LocationBinder locationBinder;

    public StoreNavigator(BaseActivity activity, Handler h) {
        this.activity = activity;
        this.handler = h;
    }


    /**
     * 去“市”字该方法 略有问题 例如 y远市 去后变成y远
     *
     * @param original 　eg　南京市
     * @return 例如 南京
     */
    private String stripCitySuffix(String original) {
        // Names of two characters or fewer are returned whole, so a two-character name ending in
        // the suffix keeps it, while a three-character one loses it.
        if (TextUtils.isEmpty(original) || original.length() <= 2) {
            return original;
        }
        String suffix = original.substring(original.length() - 1);
        if (suffix.equals("市")) {
            return original.substring(0, original.length() - 1);
        } else {
            return original;
        }
    }


    /**
     * 处理定位结果
     */
    void onLocationReceived(BDLocation location) {
        // locationBinder is already set here, because the receiver is registered only after the
        // binder is stored.
        locationDialog.dismiss();
        if (location == null) {
            locationDialog.dismiss();
            Toast.makeText(activity, activity.getText(2131361985), Toast.LENGTH_SHORT).show();
            locationBinder.stopService();
        } else {
            int locType = location.getLocType();
            // GPS and network fix types and type 68 count as usable; every other type is a
            // failure.
            if (locType != BDLocation.TypeGpsLocation && locType != 68 && locType != BDLocation.TypeNetWorkLocation) {//定位失败
                locationDialog.dismiss();
                Toast.makeText(activity, activity.getText(2131361985), Toast.LENGTH_SHORT).show();
                locationBinder.stopService();
                // The timeout is not removed on failure, but the dialog is already dismissed, so
                // the task's isShowing check makes it do nothing when it runs.
                handler.sendEmptyMessage(4370);
            } else {
                StorePlusApplication.getInstance().latitude = location.getLatitude();
                StorePlusApplication.getInstance().longitude = location.getLongitude();
                StorePlusApplication.getInstance().cityName = stripCitySuffix(location.getCity());
                StorePlusApplication.getInstance().cityCode = location.getCityCode();
                locationBinder.setLocating(true);
                // Removes the pending timeout so it does not run after a good fix.
                handler.removeCallbacks(delayedRunnable);
                locationBinder.stopService();
                handler.sendEmptyMessage(4369);
                CityLocationBean cityLocationBean = new CityLocationBean();
                cityLocationBean.setCityName(stripCitySuffix(location.getCity()));
                cityLocationBean.setCityCode(location.getCityCode());
                cityLocationBean.setLongitude(location.getLongitude());
                cityLocationBean.setLatitude(location.getLatitude());
                cityLocationBean.setCityName(stripCitySuffix(cityLocationBean.getCityName()));
                LocationCache.getInstance().saveLocation(cityLocationBean);
                // The time of this save goes to the location-time preferences under the config
                // key.
                SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.LOCATIONTIME, ConfigKeys.getLocationTimeKey(), CommonUtils.getCurrentTimestamp());
            }
        }
    }


    private void startLocating() {
        locationDialog = new OptionalTextDialog(activity, "正在获取地理位置...");
        locationDialog.show();
        // Setting the package limits the action to a service inside this app.
        Intent serviceIntent = new Intent("baidu.map.location.start").setPackage(activity.getPackageName());
        activity.bindService(serviceIntent, new LocationServiceConnection(this), Service.BIND_AUTO_CREATE);
    }


    public void start() {
        startLocating();
        // 20,000 ms; if no result dismisses the dialog first, LocationTimeoutTask closes it and
        // clears the city location.
        handler.postDelayed(delayedRunnable, 20 * 1000);
    }

    public void cancelLocating() {
        // Does nothing before the service connects, even while the dialog is showing, because both
        // the dismiss and stopService wait for a binder.
        if (locationDialog != null && locationDialog.isShowing()) {
            if (locationBinder != null) {
                locationDialog.dismiss();
                locationBinder.stopService();
            }
        }
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
