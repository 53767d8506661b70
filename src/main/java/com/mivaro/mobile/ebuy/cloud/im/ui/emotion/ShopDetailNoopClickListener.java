/*
 * Click handler whose onClick is empty, so any button it is attached to does nothing when clicked.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.view.View;

/**
 * 表情包正在下载，等待下载的详情页面点击无效监听器
 */
class ShopDetailNoopClickListener implements View.OnClickListener {
	final EmotionShopDetailActivity activity;

	ShopDetailNoopClickListener(EmotionShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
