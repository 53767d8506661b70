/*
 * Routes MergeRegisterActivity clicks by identity: submitButton calls submitRegister,
 * getCodeButton calls requestVerifyCode, and any other view is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Click handling for {@link MergeRegisterActivity}.
 */
class MergeRegisterClickListener implements View.OnClickListener {
    final MergeRegisterActivity activity;

    MergeRegisterClickListener(MergeRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.activity.submitButton)) {
            this.activity.submitRegister();
        } else if (view.equals(this.activity.getCodeButton)) {
            this.activity.requestVerifyCode();
        }

    }
}
