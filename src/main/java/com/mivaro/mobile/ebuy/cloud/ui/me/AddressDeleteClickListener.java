package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;


/**
 * Delete handler for one row; it holds the row position captured when the listener was created.
 */
class AddressDeleteClickListener implements View.OnClickListener {

    final MeAddressListActivity activity;
    private final int position;
    
    AddressDeleteClickListener(MeAddressListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        activity.showLoadingOverlay();
        // The position is read against the current addresses, so it is only valid while the list
        // is unchanged since the listener was built.
        activity.listRequest.requestAddressDetail(activity.addresses.get(position).getAddressNo());
    }

}
