/*
 * Shows a list of cities for the user to pick from, together with a header row for the cached
 * located city and a floating letter overlay. onCreate reads the passed-in CityModel to set
 * currentCityName. It then picks the source from the "enterPage" extra. The array path converts
 * the bundled resource and calls setupList directly. The network path sends an HttpTask, and
 * onTaskResult converts the returned letter groups before calling setupList. Both converters
 * rebuild cityList and point selectedCity at the entry whose name equals currentCityName.
 * setupList needs listView and letterListView to be found first, and onDestroy removes the overlay
 * window that setupList adds.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;
import com.mivaro.mobile.ebuy.cloud.model.group.CityModel;
import com.mivaro.mobile.ebuy.cloud.ui.group.MyLetterListView;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityInfo;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLetterBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityListBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市列表界面
 * 
 */
public class CityListActivity extends AuthedActivity implements TaskCallback {
    /**
     * 城市适配器
     */
    private BaseAdapter cityAdapter;

    /**
     * 城市列表
     */
    ArrayList<CityModel> cityList;
    /**
     * 城市下标
     */
    HashMap<String, Integer> alphaIndexer;
    String[] cityNames;
    /**
     * Raw entries from the bundled string array, parsed by loadCitiesFromArray.
     */
    private String[] cityArray;
    ListView listView;

    /**
     * 当前城市
     */
    String currentCityName;
    /**
     * Starts as the "model" parcelable from the intent and is replaced only when a converted entry
     * has the same name as currentCityName.
     */
    private CityModel selectedCity;
    private CityListBean cityListBean;
    private ArrayList<CityLetterBean> letterBeans;

    /**
     * Inflated by initHeaderView and added as a ListView header, so it scrolls with the list.
     */
    private RelativeLayout headerView;

    private TextView locationText;
    private ImageView locationIcon;
    /**
     * 城市字母显示定位
     */
    private MyLetterListView letterListView;
    /**
     * onTaskResult switches between these two: contentLayout when the server returns cities,
     * emptyLayout otherwise.
     */
    private LinearLayout contentLayout, emptyLayout;
    /**
     * 是否使用内置的城市列表
     */
    private boolean enterPage;

    /**
     * 城市提示信息
     */
    TextView letterOverlay;
    // 字母浮动提示窗口
    private WindowManager windowManager;
    // 负责字母提示显示、隐藏功能
    private Handler handler;
    /**
     * Created in setupList and posted by showLetterTip to hide the overlay after a delay.
     */
    private HideOverlayRunnable dismissTask;

    private AbsListView.OnScrollListener scrollListener = new CityScrollListener(
            this);

    /**
     * 从后台获取的城市列表转换为CityModel列表
     * 
     * @param letterBeans void
     */
    private void loadCitiesFromLetters(ArrayList<CityLetterBean> letterBeans) {
        // A new list is made on each call, so a repeated response replaces the old entries instead
        // of appending to them.
        cityList = new ArrayList<CityModel>();
        if (letterBeans != null && letterBeans.size() > 0) {
            for (int i = 0; i < letterBeans.size(); i++) {
                // Every city in a group gets the group's letter as nameSort; only the id, name and
                // sort are set here, and the coordinates stay unset.
                List<CityInfo> cityInfos = letterBeans.get(i).getLetterList();
                String nameSort = letterBeans.get(i).getLetter();
                for (int j = 0; j < cityInfos.size(); j++) {
                    CityModel cityModel = new CityModel();
                    cityModel.setCityId(cityInfos.get(j).getCityCode());
                    cityModel.setCityName(cityInfos.get(j).getCityName());
                    cityModel.setNameSort(nameSort);
                    cityList.add(cityModel);
                    // The match is on the exact name, so if two entries share that name, the later
                    // one becomes selectedCity.
                    if (!TextUtils.isEmpty(currentCityName)
                            && cityInfos.get(j).getCityName()
                                    .equals(currentCityName)) {
                        selectedCity = cityModel;
                    }
                }
            }
        }
    }

    /**
     * 先用固定的城市列表 将字符串数组转换为实体类列表。
     */
    private void loadCitiesFromArray(String[] cityArray) {
        cityList = new ArrayList<CityModel>();
        for (int i = 0; i < cityArray.length; i++) {
            // Each entry is split on the full-width comma "，": field 0 is a one-character sort key
            // followed by the name, field 1 the id, and fields 2 and 3 the longitude and latitude.
            // For example, "Aname，001，12.3，45.6" gives sort "A", name "name", id "001". An entry
            // with fewer than four fields throws ArrayIndexOutOfBoundsException.
            String id = cityArray[i].split("，")[1];
            String cityName = cityArray[i].split("，")[0].substring(1);
            String mSort = cityArray[i].split("，")[0].substring(0, 1);
            String mLongitude = cityArray[i].split("，")[2];
            String mLatitude = cityArray[i].split("，")[3];
            CityModel cityModel = new CityModel();
            cityModel.setCityId(id);
            cityModel.setCityName(cityName);
            cityModel.setNameSort(mSort);
            cityModel.setmLongitude(mLongitude);
            cityModel.setmLatitude(mLatitude);
            cityList.add(cityModel);
            if (!TextUtils.isEmpty(currentCityName)
                    && cityName.equals(currentCityName)) {
                selectedCity = cityModel;
            }
        }
        // The array path sets up the list here; the network path does it from onTaskResult
        // instead.
        setupList();
    }

    /**
     * Removing the pending dismiss before posting restarts the 1.5-second timer, so quick letter
     * touches keep the overlay up until 1.5 s after the last one. This needs setupList to have
     * created handler and dismissTask.
     */
    void showLetterTip(String s) {
        // 显示提示信息
        letterOverlay.setText(s);
        letterOverlay.setVisibility(View.VISIBLE);
        // 移除上一次动作
        handler.removeCallbacks(dismissTask);
        // 发送指令
        // 延迟1.5秒执行
        handler.postDelayed(dismissTask, 1500);
    }

    private void setupList() {
        letterListView.setOnTouchingLetterChangedListener(new CityLetterListener(this));
        // The index map starts empty on each setup.
        alphaIndexer = new HashMap<String, Integer>();
        handler = new Handler();
        dismissTask = new HideOverlayRunnable(this);
        // 初始化显示提示信息的View
        initTipView();
        // 初始化顶部当前所在的城市
        initHeaderView();
        // 初始化城市列表
        if (cityList != null) {
            cityAdapter = new CityListAdapter(this, this, cityList);
            listView.setAdapter(cityAdapter);
        }

        listView.setOnScrollListener(scrollListener);

        // 点击可切换城市苏宁小店列表
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * 显示提示信息的浮动显示
     * 
     * @param void
     */
    private void initTipView() {
        // The overlay is inflated with no parent and added straight to the WindowManager, so it
        // floats above the whole activity rather than sitting in the layout.
        letterOverlay = (TextView) LayoutInflater.from(this).inflate(
                R.layout.city_list_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        // Not focusable and not touchable, so touches pass through the overlay to the list and the
        // letter bar beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, // 应用窗口类型
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, // 不可获取焦点不可触摸
                PixelFormat.TRANSLUCENT); // 此窗口是半透明的
        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        windowManager.addView(letterOverlay, lp);
    }

    /**
     * 初始化头部的当前所在城市的显示区域
     * 
     * @void
     */
    private void initHeaderView() {
        headerView = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.lv_city_header, null);
        locationText = (TextView) headerView.findViewById(R.id.location_text);
        locationIcon = (ImageView) headerView.findViewById(R.id.location_arrow);

        // The located city is whatever LocationCache last saved, for example the fix stored by
        // SeekDiscountActivity.handleLocation.
        CityLocationBean locationBean = LocationCache.getInstance()
                .loadLocation();
        String curCityName = "";
        if (locationBean != null) {
            curCityName = locationBean.getCityName();
        }

        // There are three outcomes. With no location, the text reads "定位失败" in gray and the arrow
        // is hidden. With a location equal to currentCityName, the text is blue and the arrow
        // shows. With a different location, the text is blue and the arrow is hidden. If there is
        // a location but currentCityName is empty, no branch runs and the header keeps its layout
        // defaults.
        if (TextUtils.isEmpty(curCityName)) {
            // 没有定位到城市
            locationText.setText("定位失败");
            locationText.setTextColor(getResources().getColor(R.color.gray));
            locationIcon.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(currentCityName)) {
            // 当前选中的城市和定位城市都有时，判断是否相同
            if (currentCityName.equals(curCityName)) {
                locationText.setText(curCityName);
                locationText.setTextColor(getResources().getColor(
                        R.color.light_blue));
                locationIcon.setVisibility(View.VISIBLE);
            } else {
                locationText.setText(curCityName);
                locationText.setTextColor(getResources().getColor(
                        R.color.light_blue));
                locationIcon.setVisibility(View.GONE);
            }
        }
        // The header takes ListView position 0, so positions reported to item click listeners
        // include it.
        listView.addHeaderView(headerView);
    }

    /**
     * The request is sent only when checkNetwork() returns false; otherwise no overlay is shown
     * and the list stays empty.
     */
    private void requestCityList() {
        if (!checkNetwork()) {
            ArrayList<String> params = new ArrayList<String>();
            HttpTask httpTask = new HttpTask();
            httpTask.setShowProgress(false);
            showLoadingOverlay();
            httpTask.execute(this, null, params,
                    Integer.valueOf(16));
            // The result comes back through onTaskResult.
            httpTask.setResultListener(this);
        }
    }

    @Override
    public void onTaskResult(Message msg, Object data, int errCode) {
        // The overlay is hidden first, so it clears on every outcome, including null data.
        hideLoadingOverlay();
        if (data != null) {
            cityListBean = (CityListBean) data;
            // 请求成功(根据返回的错误码)
            if ("0".equals(cityListBean.getErrorCode())) {
                // The cast requires the bean to hold an ArrayList.
                letterBeans = (ArrayList<CityLetterBean>) cityListBean
                        .getCityList();
                if (letterBeans != null && letterBeans.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    loadCitiesFromLetters(letterBeans);
                    setupList();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        setTitle("切换城市");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // The flag defaults to true, so a launch without the extra uses the bundled array.
        enterPage = intent.getBooleanExtra("enterPage", true);
        Bundle bundle = intent.getExtras();
        // The caller must supply extras: getExtras() returns null when there are none, and this
        // line would then throw. NearByShopActivity passes "model" and "enterPage".
        selectedCity = bundle.getParcelable("model");
        if (selectedCity != null) {
            // This is set before either converter runs, because both compare city names against
            // it.
            currentCityName = selectedCity.getCityName();
        }
        // The views are looked up before either data path, since setupList and initHeaderView use
        // listView and letterListView.
        listView = (ListView) findViewById(R.id.cities_lv);
        letterListView = (MyLetterListView) findViewById(R.id.city_letter);
        contentLayout = (LinearLayout) findViewById(R.id.ll_cities);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        if (enterPage) {
            cityArray = CityListActivity.this.getResources().getStringArray(
                    R.array.city_list_cloud);
            loadCitiesFromArray(cityArray);
        } else {
            requestCityList();
        }
    }

    @Override
    protected void onDestroy() {
        // windowManager is set only by initTipView, so when setupList never ran (for example,
        // after a failed request) there is no view to remove.
        super.onDestroy();
        // 移除Window
        if (windowManager != null)
            windowManager.removeView(letterOverlay);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
