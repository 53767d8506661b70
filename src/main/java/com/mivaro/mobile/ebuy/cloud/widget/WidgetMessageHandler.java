/*
 * Receives the loader's messages for a QuickWidgetRotator on the looper of the thread that built
 * the rotator, and records that loading has reported in. Either of two message codes sets
 * dataLoaded, which run reads to choose between showing the empty-list text and waiting longer;
 * the first code also logs every product first.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.QuickProduct;

class WidgetMessageHandler extends Handler {
    final QuickWidgetRotator rotator;

    WidgetMessageHandler(QuickWidgetRotator rotator) {
        this.rotator = rotator;
    }

    /**
     * Logs the list size, then each product's image URL, description, name and price, from the
     * list the loader fills.
     */
    private void logProducts() {
        int i = rotator.products.size();
        LogUtil.logInfo("mWidgetQuickList.size()=====>", i + "");
        for (int j = 0; j < i; j++) {
            QuickProduct product = rotator.products.get(j);
            LogUtil.logInfo("mImgUrl=====>", product.getmImgQuickUri() + "");
            LogUtil.logInfo("mProductDesc=====>", product.getmProductDes() + "");
            LogUtil.logInfo("mProductName=====>", product.getmQuickName() + "");
            LogUtil.logInfo("mProductPrice=====>", product.getmPrice() + "");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 256:
                logProducts();
                rotator.dataLoaded = true;
                break;
            case 292:
                rotator.dataLoaded = true;
                break;
            // Any other code is ignored and leaves dataLoaded unchanged.
            default:
                break;
        }
    }
}
