/*
 * Click listener for a SelectPayModeActivity whose onClick does nothing, so clicks on its view
 * have no effect.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

// 空
class NoOpClickListener implements View.OnClickListener {
    final SelectPayModeActivity activity;

    NoOpClickListener(SelectPayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
