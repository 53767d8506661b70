/*
 * Records a tapped shop row in the activity by calling selectArea at level 4; no further load
 * follows.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

class ShopItemClickListener implements View.OnClickListener {
    final ShopListAdapter adapter;
    private final Area area;

    ShopItemClickListener(ShopListAdapter adapter, Area area) {
        this.adapter = adapter;
        this.area = area;
    }

    public void onClick(View view) {
        adapter.activity.selectArea(area, 4);
    }
}
