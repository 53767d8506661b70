/*
 * Handles the two pay rows of a SelectPhonePayModeActivity. The balance row calls submitPayment at
 * once. The card row first checks the network, then sends the reduce and fill amounts, phone, ISP
 * type, province and provider through a PunchoutRequester tagged "PHONE" and built with
 * payHandler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import com.mivaro.mobile.ebuy.cloud.R;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.checkout.PunchoutRequester;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class SelectPhonePayModeClickListener implements View.OnClickListener {
    final SelectPhonePayModeActivity activity;

    SelectPhonePayModeClickListener(SelectPhonePayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.rl_balance_pay_mode:
                activity.submitPayment();
                break;
            case R.id.rl_card_pay_mode:
                // With no active network an info dialog is shown and the method returns, so no
                // request is made and no overlay appears.
                if (CommonUtils.getActiveNetworkInfo(activity) == null) {
                    activity.showInfoDialogRes(2131362705);
                    return;
                }
                PunchoutRequester punchoutRequester = new PunchoutRequester(activity.payHandler, "PHONE");
                punchoutRequester.onResult(activity.reduceMoney,
                        activity.phoneNumber, activity.fillMoney, activity.ispType,
                        activity.provinceId, activity.providerNo);

                activity.showLoadingOverlay();
                break;
            default:
                break;
        }
    }
}
