/*
 * Refreshes both image galleries of DetailImageSwitcherActivity on any message, whatever its what
 * or obj, by notifying the main and thumbnail adapters.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Handler;
import android.os.Message;

class DetailImageSwitcherHandler extends Handler {

    final DetailImageSwitcherActivity activity;

    DetailImageSwitcherHandler(DetailImageSwitcherActivity activity) {
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message msg) {
        activity.mainAdapter.notifyDataSetChanged();
        activity.thumbAdapter.notifyDataSetChanged();
    }

}
