/*
 * Sets a button's enabled state and picks a matching text color from resources.
 */
package com.mivaro.mobile.paysdk.utils.view;

import android.widget.Button;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.utils.ResUtil;

public class ButtonUtils {

	public static void btnEnable(Button button, boolean enable) {
		button.setEnabled(enable);
		if (enable) {
			button.setTextColor(ResUtil.getColor(R.color.sdk_colorWhite));
		} else {
			button.setTextColor(ResUtil.getColor(R.color.sdk_colorGray));
		}
	}
	
	/**
	 * Uses the reverse colors of btnEnable: gray text when enabled and white text when disabled.
	 */
	public static void btnSMSEnable(Button button, boolean enable) {
		button.setEnabled(enable);
		if (enable) {
			button.setTextColor(ResUtil.getColor(R.color.sdk_colorGray));
		} else {
			button.setTextColor(ResUtil.getColor(R.color.sdk_colorWhite));
		}
	}

}
