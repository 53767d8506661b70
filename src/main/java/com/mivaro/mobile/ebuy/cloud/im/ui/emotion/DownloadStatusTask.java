/*
 * Background runnable that writes local status "1" for the listener's current shop packet through
 * the shop DAO, off the UI thread.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionShopDao;

/**
 * 更新数据库表情包状态的后台任务
 */
class DownloadStatusTask implements Runnable {
	final EmotionItemClickListener owner;

	DownloadStatusTask(EmotionItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		EmotionShopDao.getInstance().updateLocalStatus(
				owner.shop.getEmojiPacketId(), "1");
	}
}
