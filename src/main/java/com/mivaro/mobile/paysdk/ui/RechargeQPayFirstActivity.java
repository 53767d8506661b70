/*
 * Starts the recharge card-adding flow the same way. It flags the extras with signingQpay=true and
 * shows the add-card or debit-card fragment named by the "fragment" extra, passing the extras as
 * its arguments.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.BaseActivity;

/**
 * 添加信用卡类
 */
public class RechargeQPayFirstActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        extras.putBoolean("signingQpay", true);
        if (extras.containsKey("fragment")) {
            String fragmentName = extras.getString("fragment");
            if (RechargeQPaySecondAddCardFragment.TAG.equals(fragmentName)) {
                RechargeQPaySecondAddCardFragment fragment = new RechargeQPaySecondAddCardFragment();
                fragment.setArguments(extras);
                // The add-card fragment is registered under its TAG, while the debit-card fragment
                // below uses the initFragment overload without a tag.
                initFragment(fragment, RechargeQPaySecondAddCardFragment.TAG);
            }else if (RechargeQPayDebitCardFragment.TAG.equals(fragmentName)) {
                RechargeQPayDebitCardFragment fragment = new RechargeQPayDebitCardFragment();
                fragment.setArguments(extras);
                initFragment(fragment);
            }
        }

    }
}
