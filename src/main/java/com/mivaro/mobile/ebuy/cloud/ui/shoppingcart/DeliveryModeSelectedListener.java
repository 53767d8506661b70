/*
 * Reacts to the delivery-mode spinner by writing the choice straight into the activity's fields
 * and switching which form is visible. Later code in the activity reads isSelfPickup and
 * deliveryMode from those fields rather than from the spinner.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;
import android.widget.AdapterView;

/**
 * The delivery spinner: position 0 is home delivery (mode "-1"), position 1 self pickup (mode
 * "-2"); only the matching form is shown.
 */
class DeliveryModeSelectedListener implements AdapterView.OnItemSelectedListener {

    final GoodsTransportAddressInfoActivity activity;

    DeliveryModeSelectedListener(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any position other than 1, including 0, counts as home delivery.
        activity.isSelfPickup = position == 1;
        activity.deliveryMode = activity.isSelfPickup ? "-2" : "-1";
        activity.addressLayout.setVisibility(activity.isSelfPickup ? View.GONE : View.VISIBLE);
        activity.pickupLayout.setVisibility(activity.isSelfPickup ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
