/*
 * Closes the bind-mobile screen when clicked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import android.view.View;

/** The cancel dialog's 取消 button: the user leaves the binding, the screen closes. */
class CancelClickListener implements View.OnClickListener {
    final YfbBindMobileActivity activity;

    CancelClickListener(YfbBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only finishes the screen; no result is set here.
        activity.finish();
    }
}
