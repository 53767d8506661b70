/*
 * Routes clicks from BindPhoneMailActivity by comparing the clicked view with its fields: the
 * get-code button calls requestCode, the submit button calls initImageLoader, and any other view
 * is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Click handling for {@link BindPhoneMailActivity}.
 */
class BindPhoneMailClickListener implements View.OnClickListener {
    final BindPhoneMailActivity activity;

    BindPhoneMailClickListener(BindPhoneMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.activity.getCodeButton)) {
            this.activity.requestCode();
        } else if (view.equals(this.activity.submitButton)) {
            this.activity.initImageLoader();
        }

    }
}
