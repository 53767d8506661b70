/*
 * Click handler on the detail page that only records the shown packet's id as the manager's
 * selected emotion id and changes nothing else here.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.view.View;

/**
 * 还未添加到我的商店的表情包的详情页面添加至我的商店监听器
 */
class ShopDetailAddClickListener implements View.OnClickListener {
	final EmotionShopDetailActivity activity;

	ShopDetailAddClickListener(EmotionShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EmotionManager.getInstance().setSelectedEmotionId(
				activity.shopDetail.getEmojiPacketId());
	}
}
