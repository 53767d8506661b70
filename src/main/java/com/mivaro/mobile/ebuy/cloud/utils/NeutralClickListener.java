/*
 * Click handler for one dialog button. It closes the CustomDialog first, then passes the same
 * click on to the wrapped listener.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.View;

/**
 * The neutral button of a CustomDialog: closes the dialog, then runs the caller's listener.
 */
class NeutralClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    private final View.OnClickListener listener;

    NeutralClickListener(CustomDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The listener must be non-null: it is called without a check, after the dialog is already
        // dismissed.
        listener.onClick(v);
    }
}
