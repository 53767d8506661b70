/*
 * On the order-success screen, a click on the home view starts the main frame activity with
 * FLAG_ACTIVITY_CLEAR_TOP, clearing activities above an existing frame instance. Unlike the
 * payment screen's home action, it passes no tab index and does not finish the current screen.
 * Clicks on any other view id do nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

class SubmitOrderSuccessHomeClickListener implements View.OnClickListener {

    final SubmitOrderSuccessActivity activity;

    SubmitOrderSuccessHomeClickListener(final SubmitOrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                Intent intent = new Intent();
                intent.setClass(activity, FrameActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
