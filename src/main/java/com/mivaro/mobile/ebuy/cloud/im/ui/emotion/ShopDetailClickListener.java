/*
 * Click handler on the detail page that only calls the activity's showCancelDownloadDialog and
 * does nothing else itself.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.view.View;

/**
 * 已经购买的表情包的详情页面取消下载监听器
 */
class ShopDetailClickListener implements View.OnClickListener {
	final EmotionShopDetailActivity activity;

	ShopDetailClickListener(EmotionShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCancelDownloadDialog();
	}
}
