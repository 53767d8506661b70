/*
 * Background runnable that saves local status "2" for the clicked packet, the same status
 * EmotionItemClickListener sets in memory on a download click.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionShopDao;

/**
 * 更新数据库中表情包状态的后台任务
 */
class PurchasedStatusTask implements Runnable {
	final EmotionItemClickListener owner;

	PurchasedStatusTask(EmotionItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		EmotionShopDao.getInstance().updateLocalStatus(
				owner.shop.getEmojiPacketId(), "2");
	}
}
