/*
 * Routes VerifyStoreCardPhoneActivity clicks by comparing the clicked view with its two buttons:
 * getCodeButton requests a code, submitButton submits it, and any other view is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Click handling for {@link VerifyStoreCardPhoneActivity}.
 */
class VerifyStoreCardPhoneClickListener implements View.OnClickListener {
    final VerifyStoreCardPhoneActivity activity;

    VerifyStoreCardPhoneClickListener(VerifyStoreCardPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.activity.getCodeButton)) {
            this.activity.requestVerifyCode();
        } else if (view.equals(this.activity.submitButton)) {
            this.activity.submit();
        }

    }
}
