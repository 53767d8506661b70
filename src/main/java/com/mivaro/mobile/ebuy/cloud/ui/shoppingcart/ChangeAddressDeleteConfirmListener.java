/*
 * Runs when the user confirms a deletion. With an active network it passes the addressNo of the
 * record at getSelectedIndex() to addressQuery.requestAddressDetail and shows the loading overlay.
 * With no active network it only shows the network error toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class ChangeAddressDeleteConfirmListener implements View.OnClickListener {

    final ChangeAddressClickListener owner;

    ChangeAddressDeleteConfirmListener(final ChangeAddressClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.getActiveNetworkInfo(owner.activity) != null) {
            owner.activity.addressQuery.requestAddressDetail(owner.activity.addressData.getAddresses()
                .get(owner.activity.getSelectedIndex()).get("addressNo").getString());
            owner.activity.showLoadingOverlay();
        } else {
            owner.activity.showToastRes(R.string.error_network);
        }
    }
}
