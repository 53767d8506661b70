/*
 * Records a tapped street row in the activity by calling selectArea at level 3; nothing else is
 * loaded.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

class StreetItemClickListener implements View.OnClickListener {
    final StreetListAdapter adapter;
    private final Area area;

    StreetItemClickListener(StreetListAdapter adapter, Area area) {
        this.adapter = adapter;
        this.area = area;
    }
    public void onClick(View view) {
        adapter.activity.selectArea(area, 3);
    }
}
