/*
 * Click listener that holds the bind-mobile screen; its onClick body is empty, so a click runs
 * nothing here.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import android.view.View;

/** The cancel dialog's 确定 button: the user goes on with the binding; the dialog only closes. */
class ConfirmClickListener implements View.OnClickListener {
    final YfbBindMobileActivity activity;

    ConfirmClickListener(YfbBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
