/*
 * A click listener for the payment screen whose click runs no code.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

class EppPayNoOpClickListener implements View.OnClickListener {

    final EppWapPayActivity activity;

    EppPayNoOpClickListener(final EppWapPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
