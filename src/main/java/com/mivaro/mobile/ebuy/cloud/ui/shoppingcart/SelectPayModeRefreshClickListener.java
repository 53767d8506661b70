/*
 * Any click just calls exitPage on the SelectPayModeActivity; which view was clicked does not
 * matter.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

class SelectPayModeRefreshClickListener implements View.OnClickListener {
    final SelectPayModeActivity activity;

    SelectPayModeRefreshClickListener(SelectPayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.exitPage();
    }
}
