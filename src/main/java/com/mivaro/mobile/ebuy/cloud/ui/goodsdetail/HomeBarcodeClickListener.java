/*
 * Handles the home or barcode button. With the tab-change flag set it switches to the home tab.
 * When the page type marks a barcode origin, it starts the scanner if a network connection is
 * active and shows an info dialog otherwise. On every path the detail activity is finished
 * afterward.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing.CaptureActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * home/barCode按钮点击监听
 */
class HomeBarcodeClickListener implements View.OnClickListener {
    final CargoDetailActivity activity;

    HomeBarcodeClickListener(CargoDetailActivity activity) {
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
