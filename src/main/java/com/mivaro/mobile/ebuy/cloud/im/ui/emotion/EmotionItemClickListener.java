/*
 * Handles clicks on a shop row's price and download buttons. It first sets the packet's in-memory
 * local status and refreshes the adapter at once, then saves the same status to the database on a
 * background task.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

/**
 * 表情商店列表中Item的点击监听类
 */
class EmotionItemClickListener implements View.OnClickListener {
	
	final EmotionShopAdapter owner;
	EmotionShopDetail shop;
	
	public EmotionItemClickListener(EmotionShopAdapter owner, EmotionShopDetail shop){
		this.owner = owner;
		this.shop = shop;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A price click moves the packet to status "1", which the adapter shows as a download
		// button.
		case R.id.btn_price:// 未下载将购买
			// 更新数据库表情包的本地状态
			shop.setEmojiLocalStatus("1");
			owner.notifyDataSetChanged();
			TaskCoreManager.getInstance().submit(new DownloadStatusTask(this));
			break;
		// The count is set to 0 before status "2" is set and the adapter refreshed, because
		// bindView shows the progress bar only when a count is stored for the packet.
		case R.id.iv_downloading:// 开始下载
			EmotionManager.getInstance().putEmotionCount(shop.getEmojiPacketId(),
					0);
			shop.setEmojiLocalStatus("2");
			owner.notifyDataSetChanged();
			// 更新数据库表情包的本地状态
			TaskCoreManager.getInstance().submit(new PurchasedStatusTask(this));
			EmotionManager.getInstance().requestEmotionDetail(
					1059, null, "2", shop);
			break;
		default:
			break;
		}
	}
}
