/*
 * A RadioButton that, on each toggle, records the checked state it is switching to and reports it
 * through getToggledOn. Unlike RadioButton's own toggle, this one can uncheck a checked button.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class MyRadioButton extends RadioButton {

	private boolean toggledOn = false;	

	public MyRadioButton(Context context) {
		super(context);
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean getToggledOn(){
		return toggledOn;
	}
	
	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
	}

	@Override
	public void toggle() {
		// The state is computed before setChecked, so it equals the new state. Calling setChecked
		// directly does not update it.
		toggledOn = !super.isChecked();
		setChecked(!super.isChecked());
	}
}
