/*
 * On click, hands over to the payment screen's showExitConfirm and does nothing else itself.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

class EppPayActionClickListener implements View.OnClickListener {

    final EppWapPayActivity activity;

    EppPayActionClickListener(final EppWapPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitConfirm();
    }
}
