/*
 * Lists shops for one city, either from a shop list passed in the "mapStoreList" extra or by
 * asking ShopListPresenter, whose replies arrive through NearByShopHandler. onCreate calls
 * initViews before initData, because initData attaches the adapter to storeListView. The list menu
 * item opens CityListActivity for result with request code 2. A picked city updates cityName,
 * cityCode and the current coordinates, then triggers a new request. The map item passes the city,
 * the current coordinates and shopList to BMPTestActivity and finishes this screen.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;
import com.mivaro.mobile.ebuy.cloud.model.group.CityModel;
import com.mivaro.mobile.ebuy.cloud.ui.store.shopquery.ShopListPresenter;
import com.mivaro.mobile.ebuy.cloud.ui.store.baidumap.BMPTestActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.SuningShopBean;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.ShopListAdapter;

import java.util.ArrayList;

public class NearByShopActivity extends AuthedActivity {
    ListView storeListView;
    /**
     * 门店数据
     */
    ArrayList<SuningShopBean> shopList = new ArrayList<SuningShopBean>();
    private ShopListPresenter storeRequest;
    ShopListAdapter shopAdapter;
    private String cityName;
    private String cityCode;
    LinearLayout emptyLayout;
    /**
     * 地图模式和城市列表的菜单
     */
    private MenuItem mapMenuItem, listMenuItem;
    /**
     * 选中城市的经纬度和搜索类型
     */
    private String currentLongitude, currentLatitude, searchType;
    /**
     * These stay empty strings when no location is cached; otherwise initData fills them from
     * LocationCache.
     */
    private String defaultLongitude = "", defaultLatitude = "";

    /**
     * Receives the presenter's results and holds this activity for them.
     */
    private Handler handler = new NearByShopHandler(this);

    /**
     * Only the store id is passed to the detail screen.
     */
    void openStoreDetail(SuningShopBean shop) {
        Intent intent = new Intent(this, StoreDetailActivity.class);
        intent.putExtra("storeId", shop.getStoreId());
        startActivity(intent);
    }

    /**
     * 得到服务接口的搜索类型
     * 
     * @param cityCode
     * @return String
     */
    private String resolveSearchType(String cityCode) {
        // The search type is chosen from the code length: 7 characters gives "2", 4 gives "3", and
        // any other non-empty length gives "1". For example, "1234567" gives "2". A null or empty
        // code leaves searchType unchanged and returns the previous value, which is null on the
        // first call.
        if (!TextUtils.isEmpty(cityCode)) {
            if (cityCode.length() == 7)
                searchType = "2";
            else if (cityCode.length() == 4)
                searchType = "3";
            else
                searchType = "1";
        }
        return searchType;
    }

    protected void initViews() {
        storeListView = (ListView) findViewById(R.id.store_lv);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        storeListView.setOnItemClickListener(new NearByShopItemClickListener(
                NearByShopActivity.this));
    }

    protected void initData() {
        // 默认当前城市的经纬度
        CityLocationBean location = LocationCache.getInstance()
                .loadLocation();
        // The defaults are read first, because the current coordinates below fall back to them.
        if (location != null) {
            defaultLongitude = String.valueOf(location.getLongitude());
            defaultLatitude = String.valueOf(location.getLatitude());
        }
        Intent intent = getIntent();
        cityName = intent.getStringExtra("cityName");
        cityCode = intent.getStringExtra("cityCode");
        // 传递过来的是选中城市的经纬度
        currentLongitude = intent.getStringExtra("currentLongitude") != null ? intent
                .getStringExtra("currentLongitude") : defaultLongitude;
        currentLatitude = intent.getStringExtra("currentLatitude") != null ? intent
                .getStringExtra("currentLatitude") : defaultLatitude;
        storeRequest = new ShopListPresenter(handler);
        shopAdapter = new ShopListAdapter(this);
        storeListView.setAdapter(shopAdapter);
        shopList = getIntent().getParcelableArrayListExtra("mapStoreList");
        // With no passed list and no city name, the empty layout shows. With no list but a city
        // name, a request is sent. A non-empty passed list is shown directly with no request.
        if (shopList == null || shopList.size() == 0) {
            if (TextUtils.isEmpty(cityName)) {
                storeListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                showLoadingOverlay();
                // The arguments are the search type, code, name, then longitude and latitude, and
                // this sends the cached default coordinates.
                storeRequest.onResult(resolveSearchType(cityCode),
                        cityCode, cityName, defaultLongitude,
                        defaultLatitude);
            }
        } else if (shopList != null && shopList.size() == 0) {
            storeListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            storeListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            shopAdapter.setShops(shopList);
        }
        // With no city name, the title is blank.
        setTitle(!TextUtils.isEmpty(cityName) ? cityName : "");
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and only request code 2, the code the list menu item uses to
        // start CityListActivity.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = new Bundle();
            switch (requestCode) {
                case 2:
                    // The result intent must carry a "currentCity" parcelable, since its name and
                    // id are read without a null check.
                    extras = data.getExtras();
                    CityModel currentCity = new CityModel();
                    currentCity = extras.getParcelable("currentCity");
                    cityName = currentCity.getCityName();
                    cityCode = currentCity.getCityId();
                    // 城市变化时更新选中城市的经纬度
                    currentLongitude = currentCity.getmLongitude();
                    currentLatitude = currentCity.getmLatitude();
                    setTitle(cityName);
                    showLoadingOverlay();
                    storeRequest.onResult(resolveSearchType(cityCode),
                            cityCode, cityName, defaultLongitude,
                            defaultLatitude);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_shop);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both the map item and the list item are enabled each time the menu is created.
        getSupportMenuInflater().inflate(R.menu.menu_near_by_shops, menu);
        mapMenuItem = menu.findItem(R.id.action_map);
        listMenuItem = menu.findItem(R.id.action_list);
        mapMenuItem.setEnabled(true);
        listMenuItem.setEnabled(true);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_list:
                // The current city is passed as "model" so the list can match it by name, and
                // enterPage true makes CityListActivity use its bundled array.
                Intent cityList = new Intent(this, CityListActivity.class);
                CityModel model = new CityModel();
                model.setCityId(cityCode);
                model.setCityName(cityName);
                Bundle bundle = new Bundle();
                bundle.putParcelable("model", model);
                cityList.putExtras(bundle);
                cityList.putExtra("enterPage", true);
                startActivityForResult(cityList,
                        2);
                break;
            case R.id.action_map:
                // Map mode needs a city name. finish() closes this list, so the map screen takes
                // its place.
                if (!TextUtils.isEmpty(cityName)) {
                    // 地图模式中传递请求附近门店的条件：城市编码和经纬度，地图上显示当前城市中有的门店
                    startActivity(new Intent(this, BMPTestActivity.class)
                            .putExtra("cityName", cityName)
                            .putExtra("cityCode", cityCode)
                            .putExtra("currentLongitude", currentLongitude)
                            .putExtra("currentLatitude", currentLatitude)
                            .putParcelableArrayListExtra("storeList", shopList));
                    finish();
                } else {
                    showToast("请选择正确的城市");
                }
                break;
        }
        // true is returned for every item, including unmatched ids, so the superclass is not
        // consulted.
        return true;
    }

}
