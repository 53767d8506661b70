/*
 * Routes MergeAccoutActivity clicks by comparing the clicked view with its fields. nextButton
 * calls startRegister, registerButton calls submitMerge, clearImage empties accountEdit, and any
 * other view is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Click handling for {@link MergeAccoutActivity}.
 */
class MergeAccoutClickListener implements View.OnClickListener {
    final MergeAccoutActivity activity;

    MergeAccoutClickListener(MergeAccoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.activity.nextButton)) {
            this.activity.startRegister();
        } else if (view.equals(this.activity.registerButton)) {
            this.activity.submitMerge();
        } else if (view.equals(this.activity.clearImage)) {
            this.activity.accountEdit.setText("");
        }

    }
}
