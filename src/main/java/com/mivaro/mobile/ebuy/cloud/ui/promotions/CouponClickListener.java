/*
 * On click, opens AdvertisingWebViewActivity for the coupon URL kept in the ON_COUPON_URL
 * preference. The URL is handed over as the "background" extra.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.home.AdvertisingWebViewActivity;

class CouponClickListener implements View.OnClickListener {
    final AdvertisingManagerActivity activity;

    CouponClickListener(AdvertisingManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String couponUrl = EnvConfig.getInstance().getStringPreference("ON_COUPON_URL", "");
        // When the preference is unset, the given default makes the value empty and the click does
        // nothing.
        if (!TextUtils.isEmpty(couponUrl)) {
            Intent webIntent = new Intent(this.activity, AdvertisingWebViewActivity.class);
            webIntent.putExtra("background", couponUrl);
            this.activity.startActivity(webIntent);
        }
    }
}
