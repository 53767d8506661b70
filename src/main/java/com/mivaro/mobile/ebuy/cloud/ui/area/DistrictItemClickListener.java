/*
 * Records a tapped district in the activity at level 2, then branches on the adapter's mode:
 * "transport" loads shops, "newadd" loads streets, and any other mode only records the selection.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

class DistrictItemClickListener implements View.OnClickListener {
    final DistrictListAdapter adapter;
    private final Area area;

    DistrictItemClickListener(DistrictListAdapter adapter, Area area) {
        this.adapter = adapter;
        this.area = area;
    }

    public void onClick(View view) {
        adapter.activity.selectArea(area, 2);
        if("transport".equals(adapter.mode)) {
            adapter.activity.loadShops(area.districtCode);
        } else if ("newadd".equals(adapter.mode)) {
            adapter.activity.loadStreets(area.districtCode);
        }
    }
}
