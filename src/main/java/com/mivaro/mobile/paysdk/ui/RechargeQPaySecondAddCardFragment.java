/*
 * Runs the base card check but always opens the recharge debit form, even when putCard has set the
 * fragment key to the credit form.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.BaseFragment;

/**
 * 充值添加银行卡: the card check of QPaySecondAddCardFragment, followed by the recharge's card form.
 */
public class RechargeQPaySecondAddCardFragment extends QPaySecondAddCardFragment {

    public static final String TAG = RechargeQPaySecondAddCardFragment.class.getSimpleName();

    @Override
    BaseFragment cardFragment(Bundle bundle) {
        return new RechargeQPayDebitCardFragment();
    }
}
