/*
 * Click handler for the order detail screen. It starts FrameActivity with CLEAR_TOP, which clears
 * any activities above an existing frame instance, and then finishes the detail activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

/**
 * @category 返回FrameActivity
 */
class BackToFrameClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    BackToFrameClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
