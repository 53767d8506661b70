/*
 * Handles a tap on one province row by recording the row's Area in the activity at level 0, then
 * asking the activity to load that province's cities.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

class ProvinceItemClickListener implements View.OnClickListener {
    final ProvinceListAdapter adapter;
    private final Area area;

    ProvinceItemClickListener(ProvinceListAdapter adapter, Area area) {
        this.adapter = adapter;
        this.area = area;
    }

    public void onClick(View view) {
        adapter.activity.selectArea(area, 0);
        adapter.activity.loadCities(area.provinceCode);
    }
}
