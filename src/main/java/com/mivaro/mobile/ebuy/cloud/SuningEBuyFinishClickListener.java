/*
 * Click handler that first runs the held activity's pre-finish step and then finishes a second
 * activity, which may differ from the first.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.view.View;

class SuningEBuyFinishClickListener implements View.OnClickListener {
    final SuningEBuyActivity activity;
    private final SuningEBuyActivity activityToFinish;

    SuningEBuyFinishClickListener(final SuningEBuyActivity activity, final SuningEBuyActivity activityToFinish) {
        super();
        this.activity = activity;
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onClick(final View v) {
        activity.beforeFinish();
        activityToFinish.finish();
    }
}
