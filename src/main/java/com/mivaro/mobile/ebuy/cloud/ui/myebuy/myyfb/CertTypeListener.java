/*
 * Shows the certificate type the user picked in the dialog and stores its code on
 * YfbActivateActivity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import android.content.DialogInterface;

/**
 * Shows the chosen certificate type and keeps its code, from the parallel name and code arrays.
 */
class CertTypeListener implements DialogInterface.OnClickListener {

	final YfbActivateActivity activity;

	CertTypeListener(YfbActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes both arrays, so certTypeNames and certTypeCodes must have the same length
		// and order.
		activity.certTypeView.setText(activity.certTypeNames[which]);
		activity.certTypeCode = activity.certTypeCodes[which];
	}
}
