/*
 * On click, starts a binding flow for the login id from UserSessionManager, chosen by
 * ElectronicCardActivity.accountType. "1" starts phone binding with request code 1020, and "0"
 * starts mail binding with the two step strings and request code 1022. Any other value, including
 * null, does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;

/**
 * Click handling for {@link ElectronicCardActivity}.
 */
class ElectronicCardPayListener implements View.OnClickListener {
    final ElectronicCardActivity activity;

    ElectronicCardPayListener(ElectronicCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ("1".equals(this.activity.accountType)) {
            this.activity.startBindPhone(UserSessionManager.getInstance().getLoginId(), 1020);
        } else if ("0".equals(this.activity.accountType)) {
            this.activity.startBindMail(UserSessionManager.getInstance().getLoginId(), "mabcsmc", "mabcvmc", 1022);
        }

    }
}
