/*
 * Whichever dialog button is pressed, this starts FrameActivity with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes this SelectPayModeActivity. If FrameActivity is already in the task, the activities
 * above it are cleared instead of a new copy being stacked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

class SelectPayModeExitDialogListener implements DialogInterface.OnClickListener {
    final SelectPayModeActivity activity;

    SelectPayModeExitDialogListener(SelectPayModeActivity activity) {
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
