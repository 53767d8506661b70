/*
 * Reopens the city level from a DistrictActivity's tab bar, gated first on an active connection
 * and then on a chosen province.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class CityTabClickListener implements View.OnClickListener {
    final DistrictActivity activity;

    CityTabClickListener (final DistrictActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        NetworkInfo info = CommonUtils.getActiveNetworkInfo(activity);
        // Without a connected network nothing changes; only a short toast with a fixed message
        // appears.
        if(info!=null && info.isConnected()){
            if (activity.provinceCode != null) {
                activity.provinceButton.setSelected(false);
                activity.cityButton.setSelected(true);
                activity.districtButton.setSelected(false);

                //清除已选择的市、区
                activity.cityButton.setText(activity.getResources().getString(R.string.area_city_select));
                activity.districtButton.setText(activity.getResources().getString(R.string.area_district_select));
                // With cityCode cleared, the district tab's checks toast again until a city is
                // picked.
                activity.cityCode = null;
                // The fresh adapter starts loading this province's cities in its constructor; null
                // is passed as its handler.
                activity.cityAdapter = new CityListAdapter(activity, activity.listView, activity.provinceCode, null);
                activity.listView.setAdapter(activity.cityAdapter);

            }else{
                activity.showToast(activity.getResources().getString(R.string.msg_province_not_selected));
            }
        }else{
            Toast.makeText(activity, "抱歉网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
