/*
 * Records the selected option in the radio group by storing the checked button's numeric tag in
 * selectedVoucherIndex, after dismissing any soft keyboard.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.mivaro.mobile.ebuy.cloud.utils.MyRadioButton;

class DeliveryModeCheckedChangeListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	final GoodsTransportAddressInfoActivity activity;

	DeliveryModeCheckedChangeListener(
			GoodsTransportAddressInfoActivity goodsTransportAddressInfoActivity) {
		this.activity = goodsTransportAddressInfoActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		View focused = activity.getCurrentFocus();
		if (focused != null) {
			((InputMethodManager) activity
					.getSystemService(activity.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focused
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		MyRadioButton mrb = (MyRadioButton) group
				.findViewById(group.getCheckedRadioButtonId());

		// When the button's getToggledOn value differs from its checked state, the button is
		// forced checked. Only a button still unchecked afterwards sets the index to -1, meaning
		// no selection.
		if (mrb.getToggledOn() != mrb.isChecked()) {
			mrb.setChecked(true);
		}
		if (mrb.isChecked()) {
			activity.selectedVoucherIndex = Integer.parseInt(mrb.getTag().toString());
		} else {
			activity.selectedVoucherIndex = -1;
		}
	}
}
