/*
 * Handles a tap on a shop marker. It animates the map to the marker, gives the tapped marker the
 * selected icon and resets every other marker to the normal icon. It then shows the matching shop
 * in a popup at the bottom of the map, reusing the popup if one is already showing. The shop is
 * looked up by index, which relies on markers[i] having been built from shops.get(i) in
 * drawStores.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.baidumap;

import android.view.Gravity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.mivaro.mobile.ebuy.cloud.ui.store.d.ShopPopupWindow;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final BMPTestActivity activity;

    MarkerClickListener(BMPTestActivity activity) {
        this.activity = activity;
    }

    public boolean onMarkerClick(Marker marker) {
        // Stays 0 when the search loop finds no matching marker, so the first shop is shown in
        // that case.
        int position = 0;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(marker.getPosition());
        activity.baiduMap.animateMapStatus(mapStatusUpdate);
        for (int j = 0; j < activity.markers.length; j++) {
            if (activity.markers[j].getPosition() == marker.getPosition()) {
                position = j;
                break;
            }
        }
        for (int i = 0; i < activity.markers.length; i++) {
            if (activity.markers[i] == marker) {
                activity.markers[i].setIcon(activity.selectedIcon);
            } else {
                activity.markers[i].setIcon(activity.normalIcon);
            }
        }
        // Reusing the showing popup keeps a single popup on screen; a new ShopPopupWindow is
        // created only when none is showing.
        if (activity.storePopup != null && activity.storePopup.isShowing()) {
            activity.storePopup.updateShop(activity.shops.get(position));
        } else {
            activity.storePopup = new ShopPopupWindow(activity, activity.shops.get(position));
            activity.storePopup.showAtLocation(activity.mapView, Gravity.BOTTOM, 0, 0);
        }
        return false;
    }
}
