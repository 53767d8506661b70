/*
 * Delivers ShopListPresenter results to BMPTestActivity. The loading overlay is hidden for every
 * message. A 0x9008 message carries the new shop list, which replaces activity.shops and is drawn.
 * A 0x9009 message carries error text, shown only when checkNetwork returns false.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.baidumap;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.ui.store.model.SuningShopBean;

import java.util.ArrayList;

class ShopMessageHandler extends Handler {

    final BMPTestActivity activity;

    ShopMessageHandler(BMPTestActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.hideLoadingOverlay();
        switch (msg.what) {
        case 0x9008:
            // Replacing shops before drawStores keeps it aligned with the markers that drawStores
            // builds; a null or empty list shows the no-data toast instead.
            activity.shops = (ArrayList<SuningShopBean>) msg.obj;
            if (activity.shops != null && activity.shops.size() > 0) {
                activity.drawStores();
            } else {
                activity.showToast((CharSequence) "对不起，该城市暂无门店数据");
            }
            break;
        case 0x9009:
            if (!activity.checkNetwork()) {
                String text = msg.obj.toString();
                activity.showToast((CharSequence) text);
            }
            break;
        default:
            break;
        }
    }
}
