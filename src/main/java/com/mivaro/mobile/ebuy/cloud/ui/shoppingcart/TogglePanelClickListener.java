package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

/**
 * Shows or hides the detail panel, focusing its input when it is opened.
 */
class TogglePanelClickListener implements View.OnClickListener {
    final GoodsTransportAddressInfoActivity activity;

    TogglePanelClickListener(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailPanel.getVisibility() == View.GONE) {
            activity.detailPanel.setVisibility(View.VISIBLE);
            activity.panelArrow.setImageResource(2130838122);
            activity.panelInput.requestFocus();
            activity.panelToggle.setBackgroundResource(2130839023);
            // With specialFlag "1" the first background is replaced, so the second
            // setBackgroundResource call is the one that stays.
            if ("1".equals(activity.specialFlag)) {
                activity.panelToggle.setBackgroundResource(2130839026);
            }
        } else {
            activity.detailPanel.setVisibility(View.GONE);
            activity.panelArrow.setImageResource(2130837699);
            activity.panelToggle.setBackgroundResource(2130839020);
            if ("1".equals(activity.specialFlag)) {
                activity.panelToggle.setBackgroundResource(2130839030);
            }
        }

    }
}
