/*
 * Dialog button listener that closes the dialog it belongs to, holding the PublishMyOrderActivity
 * that created it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.evaluate;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PublishMyOrderActivity activity;

    DismissDialogListener(PublishMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
