/*
 * Click handler for the coupon image. It opens AdvertisingWebViewActivity and passes the URL
 * stored under the ON_COUPON_URL preference as the "background" extra.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.home.AdvertisingWebViewActivity;

class CouponClickListener implements View.OnClickListener {
	final GoodsListActivity activity;
	CouponClickListener(final GoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		final EnvConfig envConfig = EnvConfig.getInstance();
		final String preference = envConfig.getStringPreference("ON_COUPON_URL",
				"");
		// An empty or missing preference makes the click do nothing.
		if (!TextUtils.isEmpty(preference)) {
			final Intent intent = new Intent(activity,
					AdvertisingWebViewActivity.class);
			intent.putExtra("background", preference);
			activity.startActivity(intent);
		}
	}
}
