package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.support.v4.view.ViewPager;

import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.ui.IMSessionListFragment;

/**
 * viewPager页面切换监听器: only the first page, the session list, counts as the IM screen being in
 * the foreground.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final FrameActivity activity;

	TabPageChangeListener(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			IMConstants.setInForeground(true);
			((IMSessionListFragment) activity.fragments.get(0)).initImageCache();
		} else {
			IMConstants.setInForeground(false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
