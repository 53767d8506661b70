/*
 * Opens the address editor to add a new address: it sets the application's addressMode to 2,
 * passes the product city code, and starts the editor for a result with request code 60. These are
 * the same mode and code as the add case in ChangeAddressClickListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.me.EditReceivingAddressActivity;

class ChangeAddressAddListener implements View.OnClickListener {

    final ChangeReceivingAddressActivity activity;

    ChangeAddressAddListener(final ChangeReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.app.addressMode = 2;
        Intent intent = new Intent();
        intent.setClass(activity, EditReceivingAddressActivity.class);
        intent.putExtra("productCityCode", activity.productCityCode);
        activity.startActivityForResult(intent, 60);
    }
}
