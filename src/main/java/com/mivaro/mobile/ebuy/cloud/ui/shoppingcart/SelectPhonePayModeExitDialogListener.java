/*
 * Ignores which dialog button was pressed. It brings FrameActivity forward with
 * FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing FrameActivity in the task,
 * and then finishes this SelectPhonePayModeActivity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

class SelectPhonePayModeExitDialogListener implements DialogInterface.OnClickListener {
    final SelectPhonePayModeActivity activity;

    SelectPhonePayModeExitDialogListener(SelectPhonePayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity, FrameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
