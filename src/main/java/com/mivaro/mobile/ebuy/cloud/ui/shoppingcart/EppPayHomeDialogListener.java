/*
 * Dialog button handler that returns to the main frame screen. FLAG_ACTIVITY_CLEAR_TOP clears
 * activities above an existing frame instance, tabindex 0 picks the first tab, and the payment
 * screen then finishes itself. The button pressed is not checked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

class EppPayHomeDialogListener implements DialogInterface.OnClickListener {

    final EppWapPayActivity activity;

    EppPayHomeDialogListener(final EppWapPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity, FrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tabindex", 0);
        activity.startActivity(intent);
        activity.finish();
    }
}
