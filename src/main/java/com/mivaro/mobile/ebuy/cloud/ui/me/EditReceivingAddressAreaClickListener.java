/*
 * Opens the area picker, marked with "newadd" and request code 1, and preselects codes the edit
 * screen already holds.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.ui.area.AreaActivity;

class EditReceivingAddressAreaClickListener implements android.view.View.OnClickListener {
    private final EditReceivingAddressActivity activity;
    EditReceivingAddressAreaClickListener(EditReceivingAddressActivity activity) { this.activity = activity; }

    public void onClick(View v) {

        Intent intent = new Intent();

        intent.setClass(activity, AreaActivity.class);
        // With addressFlag 1, the address's own city and district codes are sent, each only if it
        // is non-null and non-empty. Any other flag value sends just productCityCode, also only if
        // it is non-empty.
        if(StorePlusApplication.getInstance().addressFlag==1){

            if (activity.cityCode != null && !"".equals(activity.cityCode)) {

                intent.putExtra("cityCode", activity.cityCode);
            }

            if (activity.districtCode != null && !activity.districtCode.equals("")) {
                intent.putExtra("districtCode", activity.districtCode);// 取区县code
            }
        }
        else{
            if (activity.productCityCode != null && !activity.productCityCode.equals("")) {

                intent.putExtra("cityCode", activity.productCityCode);
            }
        }
        intent.putExtra("store", "newadd");
        activity.startActivityForResult(intent, 1);
    }
}
