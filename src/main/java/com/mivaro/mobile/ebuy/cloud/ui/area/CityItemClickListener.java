/*
 * Handles a tap on one city row by recording the row's Area in the activity at level 1, then
 * asking the activity to load that city's districts by cityCode.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

class CityItemClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    private final Area area;

    CityItemClickListener(CityListAdapter adapter, Area area) {
        this.adapter = adapter;
        this.area = area;
    }

    public void onClick(View view) {
        LogUtil.logDebug("devuser","cityclick");
        adapter.activity.selectArea(area, 1);
        adapter.activity.loadDistricts(area.cityCode);
    }
}
