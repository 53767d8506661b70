/*
 * Starts a download from the detail page. It stores a count of 0, sets status "2", saves that
 * status in the background, sends message 1317 to the activity's handler, then requests the packet
 * detail.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

/**
 * 详情页面点击购买按钮事件监听器
 */
class ShopDetailPurchaseClickListener implements View.OnClickListener {
	final EmotionShopDetailActivity activity;
	EmotionShopDetail shop;

	public ShopDetailPurchaseClickListener(EmotionShopDetailActivity activity,
			EmotionShopDetail detail) {
		this.activity = activity;
		shop = detail;
	}

	@Override
	public void onClick(View v) {
		Message msg = null;
		// Only the detail_button id acts; clicks from other views have no effect.
		switch (v.getId()) {
		case R.id.detail_button:// 购买
			EmotionManager.getInstance().putEmotionCount(
					shop.getEmojiPacketId(), 0);
			shop.setEmojiLocalStatus("2");
			TaskCoreManager.getInstance().submit(new ShopDetailPurchaseTask(this));
			// Sent after the in-memory status changes, so the status is already "2" when the
			// handler processes the message.
			msg = new Message();
			msg.what = 1317;
			activity.handler.sendMessage(msg);
			EmotionManager.getInstance().requestEmotionDetail(
					1059,
					null, "2", shop);
			break;
		default:
			break;
		}
	}
}
