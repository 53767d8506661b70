/*
 * Handles the back tap on the goods detail screen: when the tab-change flag is set it switches to
 * the home tab, when the page came from a barcode scan it reopens the scanner if a network is
 * active or shows an info dialog otherwise, and on every path it then finishes the activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing.CaptureActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * 返回点击监听
 */
class BackBarcodeClickListener implements View.OnClickListener {
    final CargoDetailActivity activity;

    BackBarcodeClickListener(CargoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.turnByDm) {
            activity.changeTab("com.mivaro.mobile.ebuy.cloud.tabChanedHome");
        } else if(activity.pageType != null && "isFromBarcode".equals(activity.pageType)) {
            if(CommonUtils.getActiveNetworkInfo(activity) != null) {
                Intent barcode = new Intent();
                barcode.setClassName(activity, CaptureActivity.class.getName());
                activity.startActivity(barcode);
            } else {
                activity.showInfoDialogRes(2131362705);
            }
        }
        activity.finish();
    }
}
