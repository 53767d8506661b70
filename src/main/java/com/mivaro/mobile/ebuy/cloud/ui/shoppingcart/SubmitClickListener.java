/*
 * Handles the submit button of a GoodsTransportAddressInfoActivity. It copies form values into the
 * activity's fields and StorePlusApplication's taxTitle, then fills an Intent whose extras depend
 * on deliveryMode. In mode "-2" the receiver name and phone come from the pickup inputs. In any
 * other mode they come from addressHolder's first and second TextViews, so
 * AddressInfoHolder.initViews must have run first.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;

/**
 * Collects the form and submits the order through orderSubmitter once the form and
 * the intent pass their checks.
 */
class SubmitClickListener implements View.OnClickListener {
    final GoodsTransportAddressInfoActivity activity;

    SubmitClickListener(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // A failed validation returns before any field or StorePlusApplication value is written.
        if (!activity.validateOrderInfo()) {
            return;
        }

        // deliveryMode must be non-null here, since equals is called on it.
        if (activity.deliveryMode.equals("-2")) {
            StorePlusApplication.getInstance().taxTitle = activity.invoiceTitleEdit.getText().toString();
            activity.taxTitle = activity.invoiceTitleEdit.getText().toString();
            activity.receiveName = activity.pickupNameText.getText().toString();
            activity.cellphone = activity.pickupPhoneText.getText().toString();
        } else {
            StorePlusApplication.getInstance().taxTitle = activity.invoiceTitleEdit.getText().toString();
            activity.taxTitle = activity.invoiceTitleEdit.getText().toString();
            activity.receiveName = activity.addressHolder.getFirstTextView().getText().toString();
            activity.cellphone = activity.addressHolder.getSecondTextView().getText().toString();
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("shipmode", activity.deliveryMode);
        resultIntent.putExtra("taxTitle", activity.taxTitle);
        // Example: "-1" adds only addressId, and "-2" adds pickup site, district, phone and name.
        // Any other mode sends just shipmode, taxTitle and whatever putCouponExtras adds.
        if ("-1".equals(activity.deliveryMode)) {
            resultIntent.putExtra("addressId", activity.selectedAddressNo);
        } else if ("-2".equals(activity.deliveryMode)) {
            resultIntent.putExtra("siteId", activity.pickupShopCode);
            resultIntent.putExtra("site", activity.pickupShopName);
            resultIntent.putExtra("cellphone", activity.cellphone);
            resultIntent.putExtra("districtId", activity.pickupDistrictCode);
            resultIntent.putExtra("district", activity.pickupDistrict);
            resultIntent.putExtra("receiveName", activity.receiveName);
        }
        // putCouponExtras both adds the coupon extras and gates the submit; when it returns false,
        // nothing is sent and no overlay is shown.
        if (activity.putCouponExtras(resultIntent)) {
            activity.orderSubmitter.requestFlag = 0;
            activity.orderSubmitter.submit(resultIntent);
            activity.showLoadingOverlay();
        }
    }
}
