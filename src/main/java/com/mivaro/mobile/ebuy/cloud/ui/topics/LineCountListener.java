package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.view.ViewTreeObserver;

/**
 * One-shot layout listener that removes itself first and then evaluates the description's line
 * count.
 */
class LineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GoodsListActivity activity;

    LineCountListener(final GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {      	
        activity.descText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.updateExpandState();
    }
}
