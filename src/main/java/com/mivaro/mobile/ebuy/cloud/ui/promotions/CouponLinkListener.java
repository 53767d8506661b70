/*
 * Opens AdvertisingWebViewActivity with the ON_COUPON_URL preference value, passed as the
 * "background" extra, whenever its view is clicked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.home.AdvertisingWebViewActivity;

class CouponLinkListener implements View.OnClickListener {
    final AdvertisingManagerActivity activity;

    CouponLinkListener(AdvertisingManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String couponUrl = EnvConfig.getInstance().getStringPreference("ON_COUPON_URL", "");
        // An unset preference falls back to the default given above, which fails this check, so no
        // screen opens.
        if (!TextUtils.isEmpty(couponUrl)) {
            Intent webIntent = new Intent(this.activity, AdvertisingWebViewActivity.class);
            webIntent.putExtra("background", couponUrl);
            this.activity.startActivity(webIntent);
        }
    }
}
