/*
 * Submits a cash-on-delivery payment for the activity's order once a network connection is present
 * and a payment sub-type is chosen, then shows the loading overlay; otherwise it shows a toast or
 * an info dialog.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class CodPaymentClickListener implements View.OnClickListener {

	final CODActivity activity;

	CodPaymentClickListener(CODActivity outerClass) {
		super();
		this.activity = outerClass;
	}

	@Override
	public void onClick(View view) {
		NetworkInfo activeNetworkInfo = CommonUtils.getActiveNetworkInfo(activity);
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			// The POS box wins when both are checked: "02" for POS, "03" for cash. With neither
			// box checked, paymentType keeps whatever value it already had.
			if (activity.posCheckBox.isChecked()) {
				activity.paymentType = "02";
			} else {
				if (activity.cashCheckBox.isChecked()) {
					activity.paymentType = "03";
				}
			}
			if (!TextUtils.isEmpty(activity.paymentType)) {
				// The Intent only carries the request parameters to codRequest.submit; the prepay
				// and password fields are sent empty and isPrepay is false.
				Intent intent = new Intent();
				intent.putExtra("orderId", activity.orderId);
				intent.putExtra("policyId", activity.channelId);
				intent.putExtra("orderPlacerTel", activity.phoneNumber);
				intent.putExtra("subCodpolicyId", activity.paymentType);
				intent.putExtra("isPrepay", false);
				intent.putExtra("prepay", "");
				intent.putExtra("subpolicyid", "");
				intent.putExtra("eppPayPwd", "");
				intent.putExtra("validateCode", "");
				activity.codRequest.submit(intent);
				activity.showLoadingOverlay();
			} else {
				activity.showLongToast("请选择付款方式.");
			}
		} else {
			activity.showInfoDialogRes(2131362705);
		}
	}
}
