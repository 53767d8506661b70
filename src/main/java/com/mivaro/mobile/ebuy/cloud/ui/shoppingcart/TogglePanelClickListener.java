package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

/**
 * Shows or hides the referrer panel, focusing its phone input when it is opened.
 */
class TogglePanelClickListener implements View.OnClickListener {
    final GoodsTransportAddressInfoActivity activity;

    TogglePanelClickListener(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recommendBodyLayout.getVisibility() == View.GONE) {
            activity.recommendBodyLayout.setVisibility(View.VISIBLE);
            activity.recommendArrowImage.setImageResource(2130838122);
            activity.recommendPhoneEdit.requestFocus();
            activity.recommendHeaderLayout.setBackgroundResource(2130839023);
            // With supplierFlag "1" the first background is replaced, so the second
            // setBackgroundResource call is the one that stays.
            if ("1".equals(activity.supplierFlag)) {
                activity.recommendHeaderLayout.setBackgroundResource(2130839026);
            }
        } else {
            activity.recommendBodyLayout.setVisibility(View.GONE);
            activity.recommendArrowImage.setImageResource(2130837699);
            activity.recommendHeaderLayout.setBackgroundResource(2130839020);
            if ("1".equals(activity.supplierFlag)) {
                activity.recommendHeaderLayout.setBackgroundResource(2130839030);
            }
        }

    }
}
