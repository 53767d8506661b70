/*
 * Keeps the two cash-on-delivery choices mutually exclusive. A click on the POS checkbox or its
 * row checks POS and unchecks cash, and the cash checkbox or its row does the reverse. Tapping an
 * already checked choice leaves it checked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class CodPaymentToggleListener implements View.OnClickListener {

    final CODActivity activity;

    CodPaymentToggleListener(final CODActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.cod_cb_pos:
            case R.id.cod_rl_pos:
                activity.posCheckBox.setChecked(true);
                activity.cashCheckBox.setChecked(false);
                break;
            case R.id.cod_cb_cash:
            case R.id.cod_rl_cash:
                activity.cashCheckBox.setChecked(true);
                activity.posCheckBox.setChecked(false);
                break;
        }
    }
}
