/*
 * Guards a tab that leads past the district level by walking the activity's shared selection
 * state: provinceCode, cityCode, districtCode and the district button's label. At the first
 * missing level it highlights that level's tab and shows a toast instead of going on. Only when
 * all levels are filled does it select the clicked tab and ask the activity to load either shops
 * or streets for the chosen district, depending on storeType. For example, with provinceCode and
 * cityCode set but districtCode null, the district button is selected and the district toast
 * appears.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class AreaTabClickListener implements View.OnClickListener {
    final AreaActivity activity;

    AreaTabClickListener (final AreaActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Clicks on an already selected tab are ignored, so repeated taps trigger no reload.
        if (!view.isSelected()) {

            if (activity.provinceCode == null) {
                view.setSelected(false);
                activity.provinceButton.setSelected(true);
                activity.cityButton.setSelected(false);
                activity.districtButton.setSelected(false);
                activity.showToast(activity.getResources().getString(R.string.msg_province_not_selected));
                return;
            }

            if (activity.cityCode == null) {
                view.setSelected(false);
                activity.provinceButton.setSelected(false);
                activity.cityButton.setSelected(true);
                activity.districtButton.setSelected(false);
                activity.showToast(activity.getResources().getString(R.string.msg_city_not_selected));
                return;
            }

            if (activity.districtCode == null) {
                view.setSelected(false);
                activity.provinceButton.setSelected(false);
                activity.cityButton.setSelected(false);
                activity.districtButton.setSelected(true);
                activity.showToast(activity.getResources().getString(R.string.msg_district_not_selected));
                return;
            }

            // A district code alone is not enough: if the district button still shows this literal
            // text, the district tab is highlighted again.
            if ("区".equals(activity.districtButton.getText().toString())) {
                view.setSelected(false);
                activity.provinceButton.setSelected(false);
                activity.cityButton.setSelected(false);
                activity.districtButton.setSelected(true);
                activity.showToast(activity.getResources().getString(R.string.msg_district_not_selected));
                return;
            }

            view.setSelected(true);
            activity.provinceButton.setSelected(false);
            activity.cityButton.setSelected(false);
            activity.districtButton.setSelected(false);

            // Only storeType "transport" loads shops; any other value, null included, loads
            // streets.
            if ("transport".equals(activity.storeType)) {
                activity.loadShops(activity.districtCode);
            } else {
                activity.loadStreets(activity.districtCode);
            }
        }
    }
}
