/*
 * Only warns: when the activity has no province code it shows the province-not-selected toast, and
 * otherwise the click does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class CityProvinceCheckListener implements View.OnClickListener {
    final CityActivity activity;

    CityProvinceCheckListener (final CityActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.provinceCode == null) {
            activity.showToast(activity.getResources().getString(R.string.msg_province_not_selected));
        }
    }
}
