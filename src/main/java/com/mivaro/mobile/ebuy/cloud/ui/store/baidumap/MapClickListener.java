/*
 * Dismisses the activity's shop popup when the user taps bare map and a popup is showing.
 * Returning false from onMapPoiClick leaves point-of-interest taps unhandled here.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {

    final BMPTestActivity activity;

    MapClickListener(BMPTestActivity activity) {
        this.activity = activity;
    }

    public void onMapClick(LatLng point) {
        if (activity.storePopup != null && activity.storePopup.isShowing()) {
            activity.storePopup.dismiss();
        }
    }

    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
