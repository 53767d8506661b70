/*
 * Closes the recharge screen by finishing its activity when the attached view is clicked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.view.View;

class EppRechargeCloseListener implements View.OnClickListener {
    final EppRechargeActivity activity;

    EppRechargeCloseListener(EppRechargeActivity eppactivity) {
        activity = eppactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
