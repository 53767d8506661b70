/*
 * On click, asks CommonUtils.checkPhoneState about ElectronicCardActivity and opens the activity's
 * service dialog only when that check returns true; otherwise the click does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * Click handling for {@link ElectronicCardActivity}.
 */
class ElectronicCardActionListener implements View.OnClickListener {
    final ElectronicCardActivity activity;

    ElectronicCardActionListener(ElectronicCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.checkPhoneState(this.activity)) {
            this.activity.showServiceDialog(this.activity);
        }

    }
}
