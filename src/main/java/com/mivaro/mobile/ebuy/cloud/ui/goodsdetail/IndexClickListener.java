/*
 * Jumps the detail activity's view pager to the page index supplied at construction each time the
 * bound view is tapped; the index never changes afterward.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;

public class IndexClickListener implements View.OnClickListener {
    final CargoDetailActivity activity;
    private int index;

    public IndexClickListener(CargoDetailActivity activity, int index) {
        this.activity = activity;
        this.index = 0;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(index);
    }
}
