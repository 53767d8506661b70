/*
 * Closes the payment web screen directly on click, without the showExitConfirm step used by
 * EppPayActionClickListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

class EppPayCloseClickListener implements View.OnClickListener {

    final EppWapPayActivity activity;

    EppPayCloseClickListener(final EppWapPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
