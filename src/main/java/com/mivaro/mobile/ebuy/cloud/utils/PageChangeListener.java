package com.mivaro.mobile.ebuy.cloud.utils;

import android.support.v4.view.cc;

public class PageChangeListener implements cc {
	
	private PagerControl pagerControl;  
	
	@Override
	public void a(int position, float offset, int offsetPixels) {
		
		
	}

	@Override
	public void a(int position) {
		pagerControl.setCurrentPage(position);
		
	}

	@Override
	public void b(int state) {
		
		
	}

	public void setPagerControl(PagerControl pagerControl) {
		this.pagerControl = pagerControl;
	}
}
