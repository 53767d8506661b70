/*
 * A click listener for the cart screen whose click runs no code.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

class ShoppingCartNoOpClickListener implements View.OnClickListener {

    final ShoppingCartActivity activity;

    ShoppingCartNoOpClickListener(final ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
