/*
 * Reacts to selections in the province spinner of GoodsTransportAddressInfoActivity by writing the
 * activity's address fields and layouts directly; selections in any other spinner are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.R;

class AddressSpinnerListener implements AdapterView.OnItemSelectedListener {
	final GoodsTransportAddressInfoActivity activity;
	    AddressSpinnerListener(GoodsTransportAddressInfoActivity activity_param){
          activity = activity_param; 
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (arg0.getId() == R.id.et_province_name_spinner) {
			// Position 0 switches to free-text entry: the spinner is hidden and the input shown.
			// Unless the user already edited the text, an address query runs with the trimmed
			// input or, when that is blank, with the empty_query_address string.
			if (position == 0) {
				activity.addressType = "-1";
				activity.pickerEnabled = false;
				activity.addressFlag = "false";
				activity.spinnerLayout.setVisibility(View.GONE);
				activity.inputLayout.setVisibility(View.VISIBLE);
				activity.addressInputHolder.getEditText().getText().toString().trim();
				if (!activity.textEdited) {
					if (!TextUtils.isEmpty(activity.addressInputHolder.getEditText().getText().toString().trim())) {
						activity.queryAddress(activity.addressInputHolder.getEditText().getText().toString().trim());
					} else {
						activity.queryAddress(activity.getResources().getString(R.string.empty_query_address));
					}
				}
			} else {
				// Any other position is left to the activity's handler as message 6.
				activity.handler.sendEmptyMessage(6);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
