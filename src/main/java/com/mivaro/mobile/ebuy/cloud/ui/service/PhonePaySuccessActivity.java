/*
 * Shows the top-up success layout under the phone charging title and has no input or logic of its
 * own.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Bundle;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

/** 话费充值成功. */
public class PhonePaySuccessActivity extends SuningEBuyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_pay_success);
		setTitle(R.string.charging_phone);
	}
}
