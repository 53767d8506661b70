/*
 * Shows a set of shops as markers on a Baidu map, centred on a coordinate passed in the launching
 * intent, and lets the user switch city or jump to a nearby-shop screen. onCreate builds a
 * ShopListPresenter around ShopMessageHandler, reads the intent extras in initManagers, binds the
 * map and its click listeners in initImageLoader, then draws markers with drawStores; that order
 * matters because drawStores needs both the coordinates and baiduMap. Picking a city starts
 * CityListActivity with request code 2, and its result recentres the map and asks the presenter
 * for that city's shops, which come back through the handler and are drawn. The listener classes
 * in this package read and write the package-private fields markers, shops, storePopup, baiduMap
 * and mapView directly.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.baidumap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.model.group.CityModel;
import com.mivaro.mobile.ebuy.cloud.ui.store.CityListActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.NearByShopActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.d.ShopPopupWindow;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.SuningShopBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.shopquery.ShopListPresenter;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;

import java.util.ArrayList;

public class BMPTestActivity extends BaseWeiboActivity {

    MapView mapView;
    BaiduMap baiduMap;
    /**
     * Parallel to shops: markers[i] is the overlay built for shops.get(i) by drawStores, and
     * MarkerClickListener relies on that index to pick the shop shown in the popup.
     */
    Marker[] markers;
    ArrayList<SuningShopBean> shops = null;
    /**
     * Null until the first marker tap; MapClickListener dismisses it when the user taps elsewhere
     * on the map.
     */
    ShopPopupWindow storePopup;

    private String currentLongitude;
    private String currentLatitude;
    private ShopListPresenter shopPresenter;

    /**
     * Swapped on tap by MarkerClickListener so the chosen marker stands out, and recycled in
     * onDestroy.
     */
    BitmapDescriptor normalIcon = BitmapDescriptorFactory.fromResource(2130838292);
    BitmapDescriptor selectedIcon = BitmapDescriptorFactory.fromResource(2130838293);

    /**
     * Captured once when the activity is constructed; onActivityResult sends this position, not
     * the picked city's coordinates, with every city search.
     */
    private String appLongitude = String.valueOf(StorePlusApplication.getInstance().longitude);
    private String appLatitude = String.valueOf(StorePlusApplication.getInstance().latitude);
    private String cityName = "";
    private String cityCode = "";
    /**
     * Set from the "isStoreLocation" extra; when true, city name and code are not read from the
     * intent and onCreateOptionsMenu hides the nearby and city items.
     */
    private boolean storeLocationMode = false;

    private Handler messageHandler = new ShopMessageHandler(this);

    private MenuItem nearbyMenuItem;
    private MenuItem cityMenuItem;

    /**
     * Derives the level string sent with a search from the code's length: 7 characters give "2", 4
     * give "3", any other non-empty length gives "1", and null or empty gives null. For example, a
     * 4-character city code yields "3".
     */
    private String resolveCityLevel(String cityCode) {
        return !TextUtils.isEmpty(cityCode) ? (cityCode.length() == 7 ? "2" : (cityCode.length() == 4 ? "3" : "1")) : null;
    }

    /**
     * Must run before drawStores, which parses currentLatitude and currentLongitude with
     * Double.valueOf; if either extra is missing, that parse throws.
     */
    protected void initManagers() {
        storeLocationMode = getIntent().getBooleanExtra("isStoreLocation", false);
        if (!storeLocationMode) {
            cityName = getIntent().getStringExtra("cityName");
            cityCode = getIntent().getStringExtra("cityCode");
        }

        currentLongitude = getIntent().getStringExtra("currentLongitude");
        currentLatitude = getIntent().getStringExtra("currentLatitude");
        shops = new ArrayList<SuningShopBean>();
        // The new list is replaced by the extra, so shops is null when "storeList" is absent, and
        // drawStores then shows the no-data toast.
        shops = getIntent().getParcelableArrayListExtra("storeList");
    }

    /**
     * Acts only on RESULT_OK with request code 2, the city picker started from the menu; every
     * other result is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
        case RESULT_OK:
            Bundle b;
            switch (requestCode) {
            case 2:
                b = new Bundle();
                b = data.getExtras(); //数据来源
                CityModel city=new CityModel();
                city = b.getParcelable("currentCity");
                cityName = city.getCityName();
                cityCode = city.getCityId();
                currentLongitude=city.getmLongitude();
                currentLatitude=city.getmLatitude();
                // Starts the shop query for the chosen city; the shops arrive later through
                // ShopMessageHandler, which redraws the markers, while the map is recentred at
                // once on the city's own coordinates.
                shopPresenter.onResult(resolveCityLevel(cityCode), cityCode, cityName, appLongitude, appLatitude);
                MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newLatLng(new LatLng(Double.valueOf(currentLatitude),Double.valueOf(currentLongitude)));
                baiduMap.animateMapStatus(mapStatusUpdate);
                break;

            default:
                break;
            }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903078);
        setTitle("查门店");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter has to exist before any city result can arrive, because onActivityResult
        // calls it.
        shopPresenter = new ShopListPresenter(this.messageHandler);
        initManagers();
        initImageLoader();
        drawStores();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(2131689484, menu);
        nearbyMenuItem = menu.findItem(R.id.per_map_menu_nearby);
        cityMenuItem = menu.findItem(R.id.per_map_menu_city);
        // Outside store-location mode both items are enabled; inside it they are hidden, so
        // neither action can be chosen.
        if (!storeLocationMode) {
            nearbyMenuItem.setEnabled(true);
            cityMenuItem.setEnabled(true);
        } else {
            nearbyMenuItem.setVisible(false);
            cityMenuItem.setVisible(false);
        }
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        // The map view gets the activity's destroy, pause and resume events forwarded to it; here
        // the icons are recycled only after the map is destroyed.
        mapView.onDestroy();
        if (normalIcon != null) {
            normalIcon.recycle();
        }
        if (selectedIcon != null) {
            selectedIcon.recycle();
        }
    }

    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
        case R.id.per_map_menu_nearby:
                // Hands the current shops, coordinates and city to NearByShopActivity and then
                // finishes this screen, so going back does not return to the map.
                startActivity(new Intent(this, NearByShopActivity.class).putExtra("mapStoreList", shops).putExtra("currentLongitude", currentLongitude)
                    .putExtra("currentLatitude", currentLatitude).putExtra("cityName", cityName).putExtra("cityCode", cityCode));
            this.finish();
            break;
        case R.id.per_map_menu_city:
            // Passes the current city as "model" so the picker can show it; the chosen city comes
            // back through onActivityResult under request code 2.
            Intent intent = new Intent(this, CityListActivity.class);
            CityModel model = new CityModel();
            model.setCityId(cityCode);
            model.setCityName(cityName);
            Bundle bundle=new Bundle();
            bundle.putParcelable("model", model);
            intent.putExtras(bundle);
            intent.putExtra("enterPage", true);
            startActivityForResult(intent, 2);
            break;
        case android.R.id.home:
            finish();
            break;
        }
        return true;
    }

    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Binds mapView and baiduMap from the layout and installs the map and marker click listeners;
     * both fields must be set before drawStores or either listener runs.
     */
    protected void initImageLoader() {
        mapView = (MapView) findViewById(R.id.per_bmap_mapview);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(new MapClickListener(this));
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
    }

    /**
     * Centres the map, without animation, on the current coordinates, then adds one marker per
     * shop with the normal icon at zIndex 7 and stores it at the shop's index. Shop coordinates
     * are strings parsed with Double.valueOf, so a non-numeric value throws NumberFormatException.
     * Called from onCreate and again by ShopMessageHandler.
     */
    public void drawStores() {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(Double.valueOf(currentLatitude), Double
            .valueOf(currentLongitude)));
        baiduMap.setMapStatus(mapStatusUpdate);
        if (shops != null && shops.size() > 0) {
            markers = new Marker[shops.size()];
            for (int i = 0; i < shops.size(); i++) {
                LatLng latlng = new LatLng(Double.valueOf(shops.get(i).getGpsLatitude()), Double.valueOf(shops.get(i).getGpsLongitude()));
                OverlayOptions overlayOptions = new MarkerOptions().position(latlng).icon(normalIcon).perspective(false).zIndex(7);
                markers[i] = (Marker) baiduMap.addOverlay(overlayOptions);
            }
        } else {
            showToast((CharSequence) "对不起，该城市暂无门店数据");
        }
    }

}
