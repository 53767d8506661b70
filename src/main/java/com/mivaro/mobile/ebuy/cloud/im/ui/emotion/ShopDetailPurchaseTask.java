/*
 * Background runnable that saves status "2" for the purchase listener's packet, matching the
 * in-memory change made before it is submitted.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionShopDao;

/**
 * 更新数据库中表情包状态的后台任务
 */
class ShopDetailPurchaseTask implements Runnable {
	final ShopDetailPurchaseClickListener owner;

	ShopDetailPurchaseTask(ShopDetailPurchaseClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		EmotionShopDao.getInstance().updateLocalStatus(
				owner.shop.getEmojiPacketId(), "2");
	}
}
