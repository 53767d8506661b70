/*
 * Finds the user's location and then lists nearby clerks. onCreate binds a location service and
 * posts a 20-second timeout task. handleLocation takes each fix; a fix with an accepted type
 * cancels the timeout, stores the coordinates, builds a NearbyUserLoader and adapter for the list,
 * and caches the city. Result messages with what 1030 are forwarded to that loader. Pausing stops
 * locating, and resuming restarts it only if the list was never built. The search box opens
 * SearchResultActivity.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.NearbyUserLoader;
import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.PageAndRefreshListView;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

/*
视角职责：添加店员
1. 定位当前位置（百度地图）
2. 按位置加载店员列表
3. 搜索店员
*/
public class ClerkAddActivity extends ImBaseActivity implements View.OnClickListener {
    
    private EditText searchEdit;
    ImageView clearButton;
    Button searchButton;
    LinearLayout progressLayout;
    LinearLayout emptyLayout;

    private PageAndRefreshListView listView;
    NearbyPersonAdapter adapter;
    Context context;
    private String userType;
    private String sexType;
    private String longitude;
    private String latitude;

    /**
     * Not assigned in this class; onKeyDown and onPause check it for null before stopping the
     * service.
     */
    com.mivaro.mobile.ebuy.cloud.service.LocationBinder locationClient;

    /**
     * Created in the constructor, so it posts to the thread that builds the activity, which is the
     * main thread.
     */
    private Handler timeoutHandler;

    /**
     * Null until a location fix succeeds, so it also records whether the list has been built.
     */
    private NearbyUserLoader request;

    /**
     * Sent under the extra key of the same text, marking searches that start from this screen.
     */
    private String searchSourceKey;

    /**
     * Set in onPause when no list was built yet, and read once by onResume.
     */
    private boolean locationPaused;

    public ClerkAddActivity() {
        searchSourceKey = "fromSearchDianYuan";
        timeoutHandler = new Handler();
    }

    private TextWatcher searchWatcher = new ClerkSearchTextWatcher(this);

    private AdapterView.OnItemClickListener itemClickListener = new ClerkAddItemClickListener(this);

    private Runnable locationTimeoutTask = new ClerkAddHideTask(this);

    /**
     * Each call binds again with a new connection and reposts the timeout, so a restart from
     * onResume repeats the whole locating step.
     */
    private void startLocation() {
        // setPackage limits the action to services of this app.
        Intent intent = new Intent("baidu.map.location.start").setPackage(getPackageName());
        bindService(intent, new ClerkAddServiceConnection(this), Context.BIND_AUTO_CREATE);
        // 20秒内未定位成功则执行超时任务
        timeoutHandler.postDelayed(locationTimeoutTask, 20000L);
    }

    /**
     * Shared by the null-fix and rejected-fix paths: it shows an error toast, stops the service
     * and hides the progress layout, leaving the list unbuilt.
     */
    private void onLocationFailed() {
        showToastRes(2131361985);
        locationClient.stopService();
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Expects initViews to have run, because both paths touch progressLayout and the success path
     * fills listView.
     */
    void handleLocation(BDLocation location) {
        if (location == null) {
            onLocationFailed();
        } else {
            int errorCode = location.getLocType();
            // 61、66、161 为定位成功
            if (errorCode == 61 || errorCode == 66 || errorCode == 161) {
                // Removing the timeout first keeps the timeout task from firing after a successful
                // fix.
                timeoutHandler.removeCallbacks(locationTimeoutTask);
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
                // The locating flag is set before stopping the service.
                locationClient.setLocating(true);
                locationClient.stopService();
                progressLayout.setVisibility(View.GONE);
                initAdapter();
                CityLocationBean locationBean = new CityLocationBean();
                // The name is trimmed again below from the bean; for "北京市" the first pass gives
                // "北京" and the second leaves it, since two characters fail the length test.
                locationBean.setCityName(trimCitySuffix(location.getCity()));
                locationBean.setCityCode(location.getCityCode());
                locationBean.setLongitude(location.getLongitude());
                locationBean.setLatitude(location.getLatitude());
                locationBean.setCityName(trimCitySuffix(locationBean.getCityName()));
                LocationCache.getInstance().saveLocation(locationBean);
                // The fix time is stored next to the cached location under the location-time key.
                SharedPreferencesUtil.putValue(FileType.LOCATIONTIME, ConfigKeys.getLocationTimeKey(), CommonUtils.getCurrentTimestamp());
            } else {
                onLocationFailed();
            }
        }
    }

    // 去掉城市名末尾的“市”
    private String trimCitySuffix(String cityName) {
        // Null or empty names and names of two characters or fewer are returned unchanged, so a
        // two-character name ending in "市" keeps it.
        return !TextUtils.isEmpty(cityName) && cityName.length() > 2 && cityName.substring(cityName.length() - 1).equals("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(2131493361);
        searchEdit.addTextChangedListener(searchWatcher);
        clearButton = (ImageView) findViewById(2131493362);
        clearButton.setOnClickListener(this);
        searchButton = (Button) findViewById(2131493360);
        searchButton.setOnClickListener(this);
        listView = (PageAndRefreshListView) findViewById(2131493364);
        listView.setOnItemClickListener(itemClickListener);
        // Pull-to-refresh is disabled, so the list changes only through its loader.
        listView.setRefreshEnabled(false);
        listView.setFooterBackground(2130838694, Gravity.CENTER);
        progressLayout = (LinearLayout) findViewById(2131493365);
        emptyLayout = (LinearLayout) findViewById(2131493359);
    }

    /**
     * Runs only after a fix, so longitude and latitude are set when the request parameters are
     * built.
     */
    private void initAdapter() {
        context = getApplicationContext();
        // Defaults of "2" and "0" apply when these preferences are absent.
        userType = EnvConfig.getInstance().getStringPreference("userType", "2");
        sexType = EnvConfig.getInstance().getStringPreference("sexType", "0");
        Bundle params = new Bundle();
        params.putString("userType", userType);
        params.putString("sexType", sexType);
        params.putString("longitude", longitude);
        params.putString("latitude", latitude);
        // registrationId comes from the base activity and ties the loader to this activity's
        // messages.
        request = new NearbyUserLoader(registrationId, params);
        adapter = new NearbyPersonAdapter(this, this, request);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131493360:
                String input = searchEdit.getText().toString().trim();
                // Empty or whitespace-only input shows a toast and does not navigate.
                if (TextUtils.isEmpty(input)) {
                    showToastRes(2131363006);
                    return;
                }
                Intent searchIntent = new Intent(this, SearchResultActivity.class);
                searchIntent.putExtra("searchId", input);
                searchIntent.putExtra("fromSearchDianYuan", searchSourceKey);
                startActivity(searchIntent);
                break;
            case 2131493362:
                searchEdit.setText("");
                break;
        }
    }

    @Override
    public boolean onMessage(Message msg) {
        switch (msg.what) {
            // Messages that arrive before a fix are dropped because request is still null.
            case 1030:
                if (request != null) {
                    request.handleResult(msg);
                }
                break;
        }
        // Always returns false, whether or not the message was handled.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903107);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("添加店员");
        // Views are set up before locating starts because handleLocation uses them.
        initViews();
        startLocation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press stops the service; super still runs, so normal back handling
        // proceeds.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && locationClient != null) {
            locationClient.stopService();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (locationClient != null) {
            locationClient.stopService();
        }
        // Stops the pending timeout so it does not fire while the screen is hidden.
        timeoutHandler.removeCallbacks(locationTimeoutTask);
        // Example: paused during locating gives true and a new locating run on resume; paused
        // after a fix gives false and no new run.
        locationPaused = request == null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 返回页面时若尚未定位成功则重新定位
        if (locationPaused) {
            // Cleared before restarting, so each pause causes at most one new locating run.
            locationPaused = false;
            startLocation();
        }
    }
}
