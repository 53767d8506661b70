/*
 * Forwards the ViewPager's selected page index to a PagerControl and ignores the scroll callbacks.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.support.v4.view.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	private PagerControl pagerControl;  
	
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
		
	}

	@Override
	public void onPageSelected(int position) {
		// setPagerControl must be called first; with no control set this throws
		// NullPointerException.
		pagerControl.setCurrentPage(position);
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
		
	}

	public void setPagerControl(PagerControl pagerControl) {
		this.pagerControl = pagerControl;
	}
}
