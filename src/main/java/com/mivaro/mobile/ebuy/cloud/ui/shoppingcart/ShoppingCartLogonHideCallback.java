/*
 * Runs when login is cancelled. It hides the login panel and shows the cart content area, while
 * hiding the checkout, promotion, empty-cart and settle views and the screen's checkout button.
 * The user is left with the cart area and no checkout controls.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.logon.LoginCancelListener;

class ShoppingCartLogonHideCallback implements LoginCancelListener {

    final ShoppingCartActivity activity;

    ShoppingCartLogonHideCallback(final ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.loginLayout.setVisibility(View.GONE);
        activity.cartContentLayout.setVisibility(View.VISIBLE);
        activity.checkoutLayout.setVisibility(View.INVISIBLE);
        activity.promotionLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.INVISIBLE);
        activity.settleButton.setVisibility(View.GONE);
        // The checkout button is this screen's own, not the static one.
        activity.screenCheckoutButton.setVisibility(View.GONE);
    }
}
