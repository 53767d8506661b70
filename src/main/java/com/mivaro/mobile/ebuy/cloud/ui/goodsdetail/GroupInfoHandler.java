/*
 * Handles the load result for the group-buy info page. 8193 stores the UnitGroupBean from obj and
 * renders it. 8194 asks a CargoDetailActivity parent to refresh its pages and shows a failure
 * dialog. Unknown codes are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.model.group.UnitGroupBean;

class GroupInfoHandler extends Handler {

    final GroupInfoActivity activity;

    GroupInfoHandler(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            default:
                return;

            case 8193:
                this.activity.groupBean = ((UnitGroupBean) msg.obj);
                this.activity.showProductInfo();
                return;


            case 8194:

                Activity parent = this.activity.getParent();

                if ((parent instanceof CargoDetailActivity)) {

                    ((CargoDetailActivity) parent).refreshPages();
                }

                // The finishing check keeps the dialog from being shown on an activity that is
                // already closing.
                if (!this.activity.isFinishing())
                    this.activity.showInfoDialog("获取团购信息失败");
        }
    }
}
