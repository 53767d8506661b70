/*
 * A LinearLayout whose constructors both force vertical orientation through applyAttributes, which
 * ignores the attribute set, so an orientation given in XML is replaced.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyPackageListView extends LinearLayout {

	
	public MyPackageListView(Context context) {
		super(context);
		applyAttributes(null);
	}

	public MyPackageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}

	public void applyAttributes(AttributeSet attrs) {
		this.setOrientation(LinearLayout.VERTICAL);
	}
}
