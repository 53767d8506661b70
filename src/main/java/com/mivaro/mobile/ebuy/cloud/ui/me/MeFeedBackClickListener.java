/*
 * Click listener that forwards every click, whatever view it came from, to the feedback activity's
 * submitFeedBack.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;
import android.view.View.OnClickListener;

class MeFeedBackClickListener implements OnClickListener {
    final MeFeedBackActivity activity;
    MeFeedBackClickListener(MeFeedBackActivity  activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.submitFeedBack();
    }
}
