/*
 * Restarts the whole selection from the province level on a DistrictActivity, but only when a
 * network connection is active; otherwise it shows a short fixed-text toast. It selects the
 * province tab, resets all three tab labels to their string resources, clears provinceCode and
 * installs a new ProvinceListAdapter, whose constructor starts loading provinces.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class ProvinceTabClickListener implements View.OnClickListener {
    final DistrictActivity activity;

    ProvinceTabClickListener (final DistrictActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        NetworkInfo info = CommonUtils.getActiveNetworkInfo(activity);
        if(info!=null && info.isConnected()){
                activity.provinceButton.setSelected(true);
                activity.cityButton.setSelected(false);
                activity.districtButton.setSelected(false);

                //清除已选择的地址
                activity.provinceButton.setText(activity.getResources().getString(R.string.area_province_select));
                activity.cityButton.setText(activity.getResources().getString(R.string.area_city_select));
                activity.districtButton.setText(activity.getResources().getString(R.string.area_district_select));
                // Only provinceCode is cleared here; cityCode and districtCode keep their values.
                activity.provinceCode = null;
                activity.provinceAdapter = new ProvinceListAdapter(activity, activity.listView);
                activity.listView.setAdapter(activity.provinceAdapter);
        }else{
            Toast.makeText(activity, "抱歉网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }

    }
}
