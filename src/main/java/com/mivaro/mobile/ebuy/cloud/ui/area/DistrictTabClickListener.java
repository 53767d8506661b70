/*
 * On a DistrictActivity's district tab, checks that a connection exists and that a province and
 * then a city have been chosen, toasting the first unmet condition. When every check passes, the
 * click changes nothing here.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class DistrictTabClickListener implements View.OnClickListener {
    final DistrictActivity activity;

    DistrictTabClickListener (final DistrictActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        NetworkInfo info = CommonUtils.getActiveNetworkInfo(activity);
        if(info!=null && info.isConnected()){
            if (activity.provinceCode == null) {
                activity.showToast(activity.getResources().getString(R.string.msg_province_not_selected));
                return;
            }

            if (activity.cityCode == null) {
                activity.showToast(activity.getResources().getString(R.string.msg_city_not_selected));
                return;
            }

            // A city code may be set while the city button still shows this literal label; that
            // case also gets the city toast.
            if ("选择市".equals(activity.cityButton.getText().toString())){
                activity.showToast(activity.getResources().getString(R.string.msg_city_not_selected));
            }

        }else{
            Toast.makeText(activity, "抱歉网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
