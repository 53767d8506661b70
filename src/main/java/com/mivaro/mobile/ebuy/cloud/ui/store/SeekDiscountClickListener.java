/*
 * Routes taps on the discount screen by view id. The nearby-location entry asks the activity to
 * check location, and the two other entries each open a web page in UnifyWebView with a different
 * type code.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;

class SeekDiscountClickListener implements View.OnClickListener {

	final SeekDiscountActivity activity;

	SeekDiscountClickListener(SeekDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 附近门店
		case R.id.nearby_location:
			activity.checkLocation();
			break;
		// sign-in page
		case R.id.layout_favorite_store:
			// The sign-in address is the environment's configured mobile web root with a fixed
			// path appended, so it follows whichever environment EnvConfig is set to.
			StringBuilder signStr = new StringBuilder(String.valueOf(EnvConfig.getInstance().getMobileWebUrl())).append("sp/sign/presign.do");
			activity.startActivity(UnifyWebView.createIntent(signStr.toString(), 14));
			break;
		case R.id.layout_all_store:
			activity.startActivity(UnifyWebView.createIntent("http://m.shop.example/sale/ju_2_1_2_1.html", 5));
			break;
		default:
			break;
		}

	}

}
