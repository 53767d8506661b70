/*
 * A RelativeLayout that measures itself square: it takes its width from the incoming spec and
 * measures both dimensions exactly at that width.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MySquareLayout extends RelativeLayout{

	public MySquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MySquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySquareLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with 0 returns the spec size for AT_MOST and EXACTLY, but 0 for
		// UNSPECIFIED, so an unspecified width gives a 0 x 0 square.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		int childWidthSize = getMeasuredWidth();
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,MeasureSpec.EXACTLY);
		// The width spec is passed for both dimensions, so the incoming height spec is ignored.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
