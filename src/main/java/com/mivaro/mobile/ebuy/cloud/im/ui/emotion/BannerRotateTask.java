/*
 * Runs on a timer thread to move the activity's banner position forward by one, wrapping from the
 * last item back to 0, then sends a message with what = 1 to the activity's handler.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.os.Message;

import java.util.TimerTask;

class BannerRotateTask extends TimerTask {
	final EmotionShopListActivity activity;

	BannerRotateTask(EmotionShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		// With no adapter or at most one banner item the position is left alone, but the message
		// is still sent.
		if (activity.bannerAdapter != null
				&& activity.bannerAdapter.getCount() > 1) {
			if (activity.galleryPosition == activity.bannerAdapter
					.getCount() - 1) {
				activity.galleryPosition = 0;
			} else {
				activity.galleryPosition++;
			}
		}
		activity.handler.sendMessage(msg);
	}
}
