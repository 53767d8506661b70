/*
 * Shows the quick-payment agreement by hosting QPayProtocolFragment, passing the launch extras
 * (which supply bankNameAbbr) as its arguments.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.BaseActivity;

/**
 * 快捷协议activity
 *
 */
public class QPayProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QPayProtocolFragment proFragment = new QPayProtocolFragment();
		proFragment.setArguments(getIntent().getExtras());
		initFragment(proFragment, "");

	}
}
