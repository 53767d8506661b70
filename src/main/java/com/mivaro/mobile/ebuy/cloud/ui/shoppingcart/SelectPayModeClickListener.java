/*
 * Turns a click on one of SelectPayModeActivity's pay rows, picked by view id, into the matching
 * payment path. The eppsdk row calls submitEppPay, and the bank, UnionPay and eppwap rows call
 * submitOrderPay with "cyberPay", "unionPay" or "eppWapPay". The store row builds an intent for a
 * PaymentCheckCallback built with payHandler, and the coupon row opens CODActivity. Checks that
 * fail show a resource toast and stop before anything is sent.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.mivaro.mobile.ebuy.cloud.R;

import com.mivaro.mobile.ebuy.cloud.checkout.PaymentCheckCallback;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class SelectPayModeClickListener implements View.OnClickListener {
    final SelectPayModeActivity activity;

    SelectPayModeClickListener(SelectPayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.payonline_eppsdk_layout:
                // Only the eppsdk and eppwap rows skip repeated taps through isRapidClick; the
                // other rows act on every tap.
                if (!CommonUtils.isRapidClick()) {
                    activity.submitEppPay();
                }
                break;
            case R.id.payonline_store_layout:
                // Without an active network the method returns before the intent is built, and no
                // overlay is shown.
                if (CommonUtils.getActiveNetworkInfo(activity) == null) {
                    activity.showToastRes(2131362705);
                    return;
                }

                // Both orderId and shipModeId must be non-empty. Otherwise the same fixed toast as
                // a failed coupon-row check is shown.
                if (!CommonUtils.allNotEmpty(new String[]{activity.orderId, activity.shipModeId})) {
                    activity.showToastRes(2131362474);
                    return;
                }
                Intent intentEppWap = new Intent();
                intentEppWap.putExtra("orderId", activity.orderId);
                intentEppWap.putExtra("orderPlacerTel", activity.phoneNumber);
                // 自提: policyId="11601" subCodpolicyId="04", 其他: policyId="11701" subCodpolicyId="05"
                if (!TextUtils.isEmpty(activity.shipModeId) && activity.shipModeId.equals("-2")) {
                    intentEppWap.putExtra("policyId", "11601");
                    intentEppWap.putExtra("subCodpolicyId", "04");
                } else {
                    // Any shipModeId other than "-2", for example "-1", gets the 11701 and 05
                    // pair.
                    intentEppWap.putExtra("policyId", "11701");
                    intentEppWap.putExtra("subCodpolicyId", "05");
                }
                // The prepay, password and code extras go out empty and isPrepay is false, so this
                // path never sends a prepay.
                intentEppWap.putExtra("subpolicyid", "");
                intentEppWap.putExtra("isPrepay", false);
                intentEppWap.putExtra("prepay", "");
                intentEppWap.putExtra("eppPayPwd", "");
                intentEppWap.putExtra("validateCode", "");
                new PaymentCheckCallback(activity.payHandler).submit(intentEppWap);
                activity.showLoadingOverlay();
                break;
            //调用货到付款
            case R.id.payonline_coupon_layout:
                Intent intentCOD = new Intent();
                // Only orderId and totalAccount are checked; portage, phone, the POS and cash
                // flags, their reasons and supplierCode are passed to CODActivity unchecked.
                if (CommonUtils.allNotEmpty(new String[]{activity.orderId, activity.totalAccount})) {
                    intentCOD.putExtra("orderId", activity.orderId);
                    intentCOD.putExtra("portage", activity.portage);
                    intentCOD.putExtra("phoneNumber", activity.phoneNumber);
                    intentCOD.putExtra("totalAccount", activity.totalAccount);
                    intentCOD.putExtra("supportPos", activity.supportPos);
                    intentCOD.putExtra("codUnacceptablePOSReason", activity.codUnacceptablePOSReason);
                    intentCOD.putExtra("supportCash", activity.supportCash);
                    intentCOD.putExtra("codUnacceptableCASHReason", activity.codUnacceptableCASHReason);
                    intentCOD.putExtra("supplierCode", activity.supplierCode);
                    intentCOD.setClass(activity, CODActivity.class);
                    activity.startActivity(intentCOD);
                } else {
                    activity.showToastRes(2131362474);
                }
                break;
            case R.id.payonline_bankcybernet_layout:
                activity.submitOrderPay("cyberPay");
                break;
            case R.id.payonline_UnionPay_layout:
                activity.submitOrderPay("unionPay");
                break;
            case R.id.payonline_eppwap_layout:
                if (!CommonUtils.isRapidClick()) {
                    activity.submitOrderPay("eppWapPay");
                }
                break;
            default:
                break;
        }
    }
}
