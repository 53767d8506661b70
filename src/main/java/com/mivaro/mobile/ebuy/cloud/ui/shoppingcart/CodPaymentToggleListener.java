package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * Keeps the two cash-on-delivery options mutually exclusive: either the button or its list row
 * selects it and clears the other.
 */
class CodPaymentToggleListener implements View.OnClickListener {

    final CODActivity activity;

    CodPaymentToggleListener(final CODActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnCod1:
            case R.id.pos_list:
                activity.posCheckBox.setChecked(true);
                activity.cashCheckBox.setChecked(false);
                break;
            case R.id.btnCod2:
            case R.id.cash_list:
                activity.cashCheckBox.setChecked(true);
                activity.posCheckBox.setChecked(false);
                break;
        }
    }
}
