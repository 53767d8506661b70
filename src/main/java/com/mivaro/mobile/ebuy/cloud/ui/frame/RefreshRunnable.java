package com.mivaro.mobile.ebuy.cloud.ui.frame;

/**
 * Posted from onResume: recounts the unread badges once the resume has finished.
 */
class RefreshRunnable implements Runnable {

	final FrameActivity activity;

	RefreshRunnable(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new UnreadCountTask(activity).execute();
	}
}
