package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

/**
 * Opens or closes the referrer panel; an opened panel is scrolled into view.
 */
class RecommendHeaderClickListener implements View.OnClickListener {

    final GoodsTransportAddressInfoActivity activity;

    RecommendHeaderClickListener(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recommendBodyLayout.getVisibility() == View.GONE) {
            activity.recommendBodyLayout.setVisibility(View.VISIBLE);
            activity.recommendArrowImage.setImageResource(2130838122);
            GoodsTransportAddressInfoActivity.callScrollToChild(activity, activity.scrollView, activity.contentLayout);
        } else {
            activity.recommendBodyLayout.setVisibility(View.GONE);
            activity.recommendArrowImage.setImageResource(2130837699);
        }
    }
}
