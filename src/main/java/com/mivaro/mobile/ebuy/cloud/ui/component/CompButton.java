/*
 * Plain Button subclass; the two-argument constructor lets layouts inflate it from XML with
 * attributes.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button used in the component layouts.
 */
public class CompButton extends Button {

	public CompButton(Context context) {
		super(context);
	}

	public CompButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
