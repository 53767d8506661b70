package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

/**
 * OnClickListener for the save address button in {@link EditReceivingAddressActivity}.
 * Triggers the address submission process.
 *
 * Used by: {@link EditReceivingAddressActivity}.
 */
class EditReceivingAddressSaveListener implements View.OnClickListener {

    private final EditReceivingAddressActivity activity;

    EditReceivingAddressSaveListener(EditReceivingAddressActivity activity) {
        this.activity = activity;
    }

    /**
     * Same submission as the save case in EditReceivingAddressClickListener.
     */
    @Override
    public void onClick(View v) {
        activity.submitAddress();
    }
}
