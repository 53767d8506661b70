/*
 * One-shot layout listener on the description view that asks the activity to update the expand
 * button once layout has happened.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AdvertisingManagerActivity activity;

    LayoutReadyListener(AdvertisingManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first stops updateExpandButton from running again on every later layout
        // pass.
        this.activity.descriptionView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        this.activity.updateExpandButton();
    }
}
