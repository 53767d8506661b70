package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

/**
 * Click handler that only forwards to the activity's closePage().
 */
class AddressAddClickListener implements View.OnClickListener {

    final MeAddressListActivity activity;
    
    AddressAddClickListener(MeAddressListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
