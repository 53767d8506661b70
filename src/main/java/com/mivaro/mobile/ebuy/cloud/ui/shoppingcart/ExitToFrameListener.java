/*
 * Dialog button handler that returns to FrameActivity and closes the pay-mode activity it was
 * built with.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

/**
 * 对话框点击后返回主框架页面
 */
class ExitToFrameListener implements DialogInterface.OnClickListener {
    
    ExitToFrameListener(final SelectVirtualGoodsPayModeActivity activity) {
        this.activity = activity;
    }

    final SelectVirtualGoodsPayModeActivity activity;
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent = new Intent(activity, FrameActivity.class);
        // CLEAR_TOP finishes any activities above an existing FrameActivity in the task, and
        // finish() closes this one as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
