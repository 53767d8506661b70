/*
 * Click handler tied to an activity that ignores taps; setting it makes a view consume clicks with
 * no effect.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.view.View;

class SuningEBuyNoOpClickListener implements View.OnClickListener {
    final SuningEBuyActivity activity;

    SuningEBuyNoOpClickListener(final SuningEBuyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // No operation.
    }
}
