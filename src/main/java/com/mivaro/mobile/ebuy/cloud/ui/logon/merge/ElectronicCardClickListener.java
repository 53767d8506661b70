/*
 * Every click on its view calls initImageLoader on ElectronicCardActivity; the clicked view is not
 * inspected, so any view it is attached to does the same.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Click handling for {@link ElectronicCardActivity}.
 */
class ElectronicCardClickListener implements View.OnClickListener {
    final ElectronicCardActivity activity;

    ElectronicCardClickListener(ElectronicCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.initImageLoader();
    }
}
