/*
 * Hosts the bank list screen: it hands the launching Intent's extras to a new BankListFragment as
 * its arguments and installs that fragment through initFragment.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.BaseActivity;

/**
 * 银行列表页
 * 
 */
public class BankListActivity extends BaseActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The fragment reads "payOrderId" and "orderType" from these extras for its request.
        Bundle bundle = getIntent().getExtras();
        BankListFragment bankListFragment = new BankListFragment();
        bankListFragment.setArguments(bundle);
        initFragment(bankListFragment);
	}


}
