/*
 * Hosts the SMS-code screen chosen by the "fragment" extra, either EppPhoneSMSFragment or
 * QPayBankSMSFragment, passing the extras on as its arguments.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.BaseActivity;

/**
 * 接收短信类
 *
 */
public class SMSCheckActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// A missing key or an unknown name leaves the activity with no fragment; the extras must
		// not be null.
		if (extras.containsKey("fragment")) {
			String fragmentName = extras.getString("fragment");
			if (EppPhoneSMSFragment.TAG.equals(fragmentName)) { // 电子加验证码
				EppPhoneSMSFragment fragment = new EppPhoneSMSFragment();
				fragment.setArguments(extras);
				initFragment(fragment);
			} else if (QPayBankSMSFragment.TAG.equals(fragmentName)) { // 快捷支付验证码
				QPayBankSMSFragment fragment = new QPayBankSMSFragment();
				fragment.setArguments(extras);
				initFragment(fragment);
			}
		}
	}
}
