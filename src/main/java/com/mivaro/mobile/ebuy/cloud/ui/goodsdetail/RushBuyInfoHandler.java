/*
 * Handles the load results for the rush-buy page. 274 renders the product info. 273 asks a
 * CargoDetailActivity parent to refresh, and then, unless the activity is finishing, shows a toast
 * with the message in obj.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class RushBuyInfoHandler extends Handler {

    final RushBuyInfoActivity activity;

    RushBuyInfoHandler(RushBuyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            default:
                return;


            case 274:

                this.activity.showProductInfo();
                return;


            case 273:

                Activity parent = this.activity.getParent();

                if ((parent instanceof CargoDetailActivity)) {

                    ((CargoDetailActivity) parent).refreshPages();
                }

                if (!this.activity.isFinishing()) {

                    String message = (String) msg.obj;

                    // A null or empty message falls back to a resource string, so the toast is
                    // never blank.
                    if ((message == null) || ("".equals(message))) {
                        message = this.activity.getString(2131362375);
                    }

                    this.activity.showToast(message);
                }
        }
    }
}
