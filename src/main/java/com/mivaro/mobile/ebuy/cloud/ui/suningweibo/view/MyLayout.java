/*
 * A LinearLayout that, when a HeightChangeListener is present, tells it on each measure pass
 * whether the needed height exceeds the height the parent offers. It then measures normally.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自定义view
 * 
 */
public class MyLayout extends LinearLayout {
	
	private HeightChangeListener heightListener;
	
	public MyLayout(Context context) {
		super(context);
	}

	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (heightListener != null) {
			int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec);
			// This is read before super.onMeasure runs, so it is the height from the previous
			// measure pass, and 0 on the first pass.
			int needHeight = getMeasuredHeight();
			if (needHeight > availableHeight) {
				heightListener.onOverflow();
			} else {
				heightListener.onFit();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}
}
