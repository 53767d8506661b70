/*
 * Sends the user from the goods detail screen to the shopping cart. If the bottom tab host is
 * already running, it is switched to tab 2 and tagged "cart". The tab host activity is then
 * started with the cart action and extras that mark the goods detail origin, and the detail screen
 * is finished.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.component.CompTabBottomActivity;

import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;

/**
 * 购物车点击监听
 */
class CartNavClickListener implements View.OnClickListener {
    final CargoDetailActivity activity;
    CartNavClickListener(CargoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(((SuningTabActivity) CompTabBottomActivity.getTabActivity()) != null) {
            ((SuningTabActivity) CompTabBottomActivity.getTabActivity()).switchTab(2);
            ((SuningTabActivity) CompTabBottomActivity.getTabActivity()).setCurrentTag("cart");
        }

        Intent shopping = new Intent("com.mivaro.mobile.ebuy.cloud.tabChanedShoppingcart");
        shopping.setClass(activity, SuningTabActivity.class);
        shopping.putExtra("activity_from", "goodDetail");
        shopping.putExtra("isQuery", "1");
        shopping.putExtra("skiptoCart", true);
        activity.startActivity(shopping);
        activity.finish();
    }
}
