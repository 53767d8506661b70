/*
 * Closes the address-selection screen on click, and sets no result here, so no chosen address is
 * sent back from this path.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

class ChangeAddressBackListener implements View.OnClickListener {

    final ChangeReceivingAddressActivity activity;

    ChangeAddressBackListener(final ChangeReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
