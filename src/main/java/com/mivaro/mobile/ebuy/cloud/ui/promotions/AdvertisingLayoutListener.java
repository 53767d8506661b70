/*
 * Waits for the description view's next global layout, then unregisters itself and lets the
 * activity update the expand button once the text has been laid out.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.view.ViewTreeObserver;

class AdvertisingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AdvertisingManagerActivity activity;

    AdvertisingLayoutListener(AdvertisingManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener before doing any work makes this a one-shot call. Otherwise every
        // later layout pass would run updateExpandButton again.
        this.activity.descriptionView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        this.activity.updateExpandButton();
    }
}
