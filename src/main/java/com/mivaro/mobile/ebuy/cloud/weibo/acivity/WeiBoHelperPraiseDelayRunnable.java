/*
 * Runnable that, when run, hides WeiBoHelperPraiseActivity's tip layout and calls clearDrafts on
 * the BlogDraftManager singleton; it must run on the main thread.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogDraftManager;

class WeiBoHelperPraiseDelayRunnable implements Runnable {

	final WeiBoHelperPraiseActivity activity;

	WeiBoHelperPraiseDelayRunnable(WeiBoHelperPraiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tipLayout.setVisibility(View.GONE);
		BlogDraftManager.getInstance().clearDrafts();
	}
}
