/*
 * A tap on this view calls the business card activity's goBack.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

/**
 * OnClickListener that delegates to {@link WeiBoCarteActivity#goBack()}.
 *
 * Used by: WeiBoCarteActivity
 */
class WeiBoCarteBackClickListener implements android.view.View.OnClickListener {

    private final WeiBoCarteActivity activity;

    WeiBoCarteBackClickListener(WeiBoCarteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
