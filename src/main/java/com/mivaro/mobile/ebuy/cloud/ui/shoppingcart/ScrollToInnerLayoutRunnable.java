/*
 * Scrolls a ScrollView toward the bottom of its content, moving at most one screen height down. It
 * reads measured heights, which are zero before layout; in that case the offset is not positive
 * and nothing scrolls.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;
import android.widget.ScrollView;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class ScrollToInnerLayoutRunnable implements Runnable {
    final GoodsTransportAddressInfoActivity activity;

    private final ScrollView scrollView;

    private final View innerLayout;

     ScrollToInnerLayoutRunnable(
            GoodsTransportAddressInfoActivity goodsTransportAddressInfoActivity,
             ScrollView scrollView, View innerLayout) {
        this.activity = goodsTransportAddressInfoActivity;
        this.scrollView = scrollView;
        this.innerLayout = innerLayout;
    }

    @Override
    public void run() {
        if (scrollView != null && innerLayout != null) {
            // The offset is how far the content extends below the viewport. With content 2000 tall
            // in an 800-tall view on a 1280 screen, it is 1200 and the view scrolls to 1200.
            // Content 3000 tall gives 2200, which is clamped to 1280. A non-positive offset means
            // the content fits and no scroll happens.
            int offset = innerLayout.getMeasuredHeight() - scrollView.getHeight();
            int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            LogUtil.logDebug("GoodsTransportAddressInfoActivity",
             "innerLayout.getMeasuredHeight() = " + innerLayout.getMeasuredHeight()
                    + "\n" + "csrollView.getHeight() = " + scrollView.getHeight());
            if (offset > 0) {
                if (offset > screenHeight) {
                    scrollView.scrollTo(0, screenHeight);
                } else {
                    scrollView.scrollTo(0, offset);
                }
            }
        }
    }
}
