/*
 * Handles taps on the two pay-mode rows of SelectVirtualGoodsPayModeActivity and reads the order
 * values from the activity's package-visible fields. The card row forwards those values as extras
 * to PaymentMultiplyActivity. The online bank row passes them to a PunchoutRequester built with
 * the activity's payHandler, then shows a loading overlay.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.checkout.PunchoutRequester;
import com.mivaro.mobile.ebuy.cloud.ui.service.PaymentMultiplyActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * 选择虚拟商品支付方式点击事件
 */
class PayModeClickListener implements View.OnClickListener {

    PayModeClickListener(final SelectVirtualGoodsPayModeActivity activity) {
        this.activity = activity;
    }

    final SelectVirtualGoodsPayModeActivity activity;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_card_pay_mode:
                // Only these four values are checked. userName, chargeAccount and the others are
                // forwarded as they are, whatever they hold.
                if (CommonUtils.allNotEmpty(activity.payAmount, activity.typeCode, activity.areaName, activity.companyName)) {
                    Intent intent = new Intent();
                    // Extras are looked up by their exact key string, so the mixed casing here,
                    // such as typecode and areaname, must be matched wherever the intent is read.
                    intent.putExtra("userName", activity.userName);
                    intent.putExtra("payAmount", activity.payAmount);
                    intent.putExtra("typecode", activity.typeCode);
                    intent.putExtra("areaname", activity.areaName);
                    intent.putExtra("companyname", activity.companyName);
                    intent.putExtra("chargeAccount", activity.chargeAccount);
                    intent.putExtra("modeName", activity.modeName);
                    intent.putExtra("model", activity.model);
                    intent.putExtra("contractNo", activity.contractNo);
                    intent.putExtra("beginDate", activity.beginDate);
                    intent.putExtra("endDate", activity.endDate);
                    intent.putExtra("accountTerm", activity.accountTerm);
                    intent.putExtra("paymentType", activity.paymentType);
                    intent.setClass(activity, PaymentMultiplyActivity.class);
                    activity.startActivity(intent);
                } else {
                    activity.showInfoDialogRes(R.string.order_info_incomplete);
                }
                break;
            case R.id.rl_ebank_pay_mode:
                // A null active network info means there is no connection. In that case no request
                // is made and only an error dialog is shown.
                if (CommonUtils.getActiveNetworkInfo(activity) == null) {
                    activity.showInfoDialogRes(R.string.network_error_message);
                } else {
                    new PunchoutRequester(activity.payHandler, "SDM").onResult(
                            activity.payAmount, activity.model,
                            activity.chargeAccount, activity.userName,
                            activity.contractNo, activity.beginDate,
                            activity.endDate, activity.accountTerm);
                    // The overlay is shown only on the request path, so a missing network never
                    // leaves it on screen.
                    activity.showLoadingOverlay();
                }
                break;
            default:
                break;
        }
    }
}
