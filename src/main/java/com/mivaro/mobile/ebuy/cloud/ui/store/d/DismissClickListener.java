/*
 * Closes the shop popup when its close button is tapped, without opening anything else.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.d;

import android.view.View;

/**
 * 地图服务提示-关闭
 */

class DismissClickListener implements View.OnClickListener {
    final ShopPopupWindow popup;

    DismissClickListener(ShopPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
