/*
 * Click handler that forwards every tap on its view to the held activity's shared click action.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.view.View;

class SuningEBuyClickListener implements View.OnClickListener {
    final SuningEBuyActivity activity;

    SuningEBuyClickListener(final SuningEBuyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.performClickAction();
    }
}
