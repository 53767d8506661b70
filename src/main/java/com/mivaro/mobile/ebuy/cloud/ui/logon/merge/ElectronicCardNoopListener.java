package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Click listener for {@link ElectronicCardActivity} that does nothing.
 */
class ElectronicCardNoopListener implements View.OnClickListener {
    /**
     * Click listener that ignores every click.
     */
    final ElectronicCardActivity activity;

    ElectronicCardNoopListener(ElectronicCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
