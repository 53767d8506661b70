package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Handles rush-buy results. Code 274 refreshes the views and code 273 handles failure.
 */
class RushBuyInfoHandler extends Handler {

    final RushBuyInfoActivity activity;

    RushBuyInfoHandler(RushBuyInfoActivity paramRushBuyInfoActivity) {
        this.activity = paramRushBuyInfoActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {

        switch (paramMessage.what) {

            default:
                return;


            case 274:

                this.activity.showProductInfo();
                return;


            case 273:

                Activity localActivity = this.activity.getParent();

                if ((localActivity instanceof CargoDetailActivity)) {

                    ((CargoDetailActivity) localActivity).refreshPages();
                }

                // The toast is shown only while the page is active. A null or empty server message
                // falls back to a default string.
                if (!this.activity.isFinishing()) {

                    String str = (String) paramMessage.obj;

                    if ((str == null) || ("".equals(str))) {
                        str = this.activity.getString(2131362375);
                    }

                    this.activity.showToast(str);
                }
        }
    }
}
