/*
 * Opens RegisterConstitutionOrProtocol with a different fixed page address and title in the same
 * url and title extras, as a plain start without result.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.content.Intent;
import android.view.View;

class PaymentAgreementClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	PaymentAgreementClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegisterConstitutionOrProtocol.class)
				.putExtra("url", "http://img.shop.example/prmpage/wap/protocol/payConstract.html").putExtra("title", "易付宝协议"));
	}

}
