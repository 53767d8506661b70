/*
 * Reuses the debit form but sends the recharge SMS request: after the base view is built, a
 * listener for that response is registered, and sendSms is pointed at the recharge request.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 充值储蓄卡信息填写: the debit card form whose SMS request is the recharge's (first card signed
 * with the recharge).
 */
public class RechargeQPayDebitCardFragment extends QPayDebitCardFragment {

    public static final String TAG = RechargeQPayDebitCardFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super, which creates mNetDataHelper; the same listener class handles this
        // response and opens the SMS check screen.
        mNetDataHelper.setQuickPayRechargeSms(new QuickPayPaymentSms());
        return view;
    }

    @Override
    void sendSms(Bundle bundle) {
        mNetDataHelper.sendQuickPayRechargeSmsRequest(bundle);
    }
}
