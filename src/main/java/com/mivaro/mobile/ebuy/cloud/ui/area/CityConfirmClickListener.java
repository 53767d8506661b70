/*
 * Forwards every click, whatever view was tapped, to the city activity's resetToProvinces, and
 * keeps no state of its own.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

class CityConfirmClickListener implements View.OnClickListener {
    final CityActivity activity;

    CityConfirmClickListener (final CityActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.resetToProvinces();
    }
}
