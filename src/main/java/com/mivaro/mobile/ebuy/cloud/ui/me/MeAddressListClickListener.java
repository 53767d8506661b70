/*
 * Click listener bound to the address-list activity; its onClick is empty, so clicks on views that
 * use it have no effect.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;
import android.view.View.OnClickListener;

class MeAddressListClickListener implements OnClickListener {
    final MeAddressListActivity activity;
    MeAddressListClickListener(MeAddressListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    }
}
