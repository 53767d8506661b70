/*
 * Click handler tied to a base activity that ignores taps, so the view consumes clicks with no
 * effect.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.view.View;

class BaseActivityNoOpClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityNoOpClickListener(final BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // No operation.
    }
}
