/*
 * Forwards every click on its view to CardSelectActivity.submitCardPassword without checking which
 * view was clicked, so each view it is attached to submits.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Click handling for {@link CardSelectActivity}.
 */
class CardSelectConfirmListener implements View.OnClickListener {
    final CardSelectActivity activity;

    CardSelectConfirmListener(CardSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitCardPassword();
    }
}
