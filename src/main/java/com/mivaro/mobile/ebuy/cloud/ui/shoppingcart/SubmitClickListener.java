package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;

/**
 * Collects the form and sends the chosen shipping choice through addressPicker once the form and
 * the intent pass their checks.
 */
class SubmitClickListener implements View.OnClickListener {
    final GoodsTransportAddressInfoActivity activity;

    SubmitClickListener(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (!activity.isFormValid()) {
            return;
        }

        // Mode "-2" takes name and phone from the input fields; every other mode takes them from
        // the first and second address text views.
        if (activity.shipMode.equals("-2")) {
            StorePlusApplication.getInstance().taxTitle = activity.taxTitleView.getText().toString();
            activity.taxTitle = activity.taxTitleView.getText().toString();
            activity.receiveName = activity.receiveNameView.getText().toString();
            activity.cellphone = activity.cellphoneView.getText().toString();
        } else {
            StorePlusApplication.getInstance().taxTitle = activity.taxTitleView.getText().toString();
            activity.taxTitle = activity.taxTitleView.getText().toString();
            activity.receiveName = activity.addressInfoHolder.getFirstTextView().getText().toString();
            activity.cellphone = activity.addressInfoHolder.getSecondTextView().getText().toString();
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("shipmode", activity.shipMode);
        resultIntent.putExtra("taxTitle", activity.taxTitle);
        // Only "-1" sends an address id and only "-2" sends site and district fields; other modes
        // send just the mode and tax title.
        if ("-1".equals(activity.shipMode)) {
            resultIntent.putExtra("addressId", activity.addressId);
        } else if ("-2".equals(activity.shipMode)) {
            resultIntent.putExtra("siteId", activity.siteId);
            resultIntent.putExtra("site", activity.site);
            resultIntent.putExtra("cellphone", activity.cellphone);
            resultIntent.putExtra("districtId", activity.districtId);
            resultIntent.putExtra("district", activity.district);
            resultIntent.putExtra("receiveName", activity.receiveName);
        }
        if (activity.checkIntent(resultIntent)) {
            // requestFlag is set to 0 before sending; the overlay is shown only when a request is
            // actually sent.
            activity.addressPicker.requestFlag = 0;
            activity.addressPicker.sendRequest(resultIntent);
            activity.showLoadingOverlay();
        }
    }
}
