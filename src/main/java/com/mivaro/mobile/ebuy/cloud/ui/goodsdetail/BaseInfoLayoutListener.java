/*
 * One-shot layout hook. After featureText is laid out, it unregisters itself, so
 * setupFeatureToggle runs once rather than on every later layout pass.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class BaseInfoLayoutListener implements OnGlobalLayoutListener {
    final BaseInfoActivity activity;

    BaseInfoLayoutListener(BaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.featureText.getViewTreeObserver().removeGlobalOnLayoutListener(
                this);
        activity.setupFeatureToggle();
    }
}
