/*
 * Sleeps 150 ms on its own thread, then posts DELAY so the handler shows the emoji panel; if
 * interrupted, nothing is posted.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

class ShareDelayRunnable implements Runnable {
	final ShareMsgActivity activity;

	ShareDelayRunnable(ShareMsgActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(150L);
			activity.handler.sendEmptyMessage(ShareMsgActivity.DELAY);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
