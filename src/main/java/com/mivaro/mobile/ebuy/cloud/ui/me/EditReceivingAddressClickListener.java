/*
 * Handles the edit address screen's buttons: return closes the screen and save submits the
 * address.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class EditReceivingAddressClickListener implements View.OnClickListener {
    private final EditReceivingAddressActivity activity;
    EditReceivingAddressClickListener(EditReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A view id other than these two is ignored.
        switch (v.getId()) {
            case R.id.btn_address_return:
                activity.finish();
                break;
            case R.id.btn_save_address:

                activity.submitAddress();
                break;
        }
    }




}
