/*
 * Handles PhoneSelectActivity clicks. confirmButton calls submitSelection, and the two phone
 * buttons act as a pair. After a click on either phone button, exactly one of them is selected.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Click handling for {@link PhoneSelectActivity}.
 */
class PhoneSelectClickListener implements View.OnClickListener {
    final PhoneSelectActivity activity;

    PhoneSelectClickListener(PhoneSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.activity.confirmButton)) {
            this.activity.submitSelection();
        } else if (view.equals(this.activity.ebuyPhoneButton)) {
            this.activity.ebuyPhoneButton.setSelected(true);
            this.activity.cardPhoneButton.setSelected(false);
        } else if (view.equals(this.activity.cardPhoneButton)) {
            this.activity.ebuyPhoneButton.setSelected(false);
            this.activity.cardPhoneButton.setSelected(true);
        }

    }
}
