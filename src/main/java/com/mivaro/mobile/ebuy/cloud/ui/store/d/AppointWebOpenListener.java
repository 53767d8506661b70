/*
 * Opens the shop's appointment page in UnifyWebView, then closes the popup. The URL is the B2C
 * root followed directly by the shop's appoint path, with no separator added. popup.shop is read
 * at click time, so a shop set by updateShop is used.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.d;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;

/**
 * 地图服务提示-预约网页打开
 */

class AppointWebOpenListener implements View.OnClickListener {
    final ShopPopupWindow popup;

    AppointWebOpenListener(ShopPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.context.startActivity(UnifyWebView.createIntent(EnvConfig.getInstance().getB2cRootUrl() + popup.shop.getAppointUrl(),
                1));
        popup.dismiss();
    }
}
