package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.view.View;

/**
 * Submits the order once the form passes validateOrderInfo: home delivery ("-1") sends the chosen
 * address, self pickup ("-2") the shop and the picker's name and phone, both with the invoice
 * title and the chosen coupons. Nothing is sent when the coupon extras are incomplete.
 */
class SubmitOrderClickListener implements View.OnClickListener {

    final GoodsTransportAddressInfoActivity activity;

    SubmitOrderClickListener(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.validateOrderInfo()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("shipmode", activity.deliveryMode);
        intent.putExtra("taxTitle", activity.invoiceTitleEdit.getText().toString());
        if ("-2".equals(activity.deliveryMode)) {
            intent.putExtra("siteId", activity.pickupShopCode);
            intent.putExtra("site", activity.pickupShopName);
            intent.putExtra("districtId", activity.pickupDistrictCode);
            intent.putExtra("district", activity.pickupDistrict);
            intent.putExtra("receiveName", activity.pickupNameText.getText().toString());
            intent.putExtra("cellphone", activity.pickupPhoneText.getText().toString());
        } else {
            intent.putExtra("addressId", activity.selectedAddressNo);
        }
        if (activity.putCouponExtras(intent)) {
            activity.showLoadingOverlay();
            activity.orderSubmitter.submit(intent);
        }
    }
}
