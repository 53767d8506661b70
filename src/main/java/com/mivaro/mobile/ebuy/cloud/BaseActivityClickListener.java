/*
 * Click handler that takes the user from any base activity back to the frame's home screen.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.view.View;

class BaseActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityClickListener(final BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.openFrameHome();
    }
}
