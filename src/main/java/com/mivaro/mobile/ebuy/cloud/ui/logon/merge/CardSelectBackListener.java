/*
 * Finishes CardSelectActivity on any click it receives and sets no result of its own, so the view
 * it is attached to decides when the screen closes.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Back handling for {@link CardSelectActivity}.
 */
class CardSelectBackListener implements View.OnClickListener {
    final CardSelectActivity activity;

    CardSelectBackListener(CardSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
