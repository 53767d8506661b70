/*
 * Does the same as AppointWebOpenListener: it opens the B2C root plus the current shop's appoint
 * path in UnifyWebView, then dismisses the popup. updateShop attaches this listener whenever it
 * shows the appoint button.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.d;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;

/**
 * 地图服务提示-预约
 */

class ShopAppointClickListener implements View.OnClickListener {
    final ShopPopupWindow popup;

    ShopAppointClickListener(ShopPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.context.startActivity(UnifyWebView.createIntent(EnvConfig.getInstance().getB2cRootUrl() + popup.shop.getAppointUrl(),
                1));
        popup.dismiss();
    }
}
