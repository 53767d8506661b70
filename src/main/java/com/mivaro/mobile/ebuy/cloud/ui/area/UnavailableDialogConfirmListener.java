package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.view.View;

class UnavailableDialogConfirmListener implements View.OnClickListener {
    final UnavailableDialog dialog;

    UnavailableDialogConfirmListener (final UnavailableDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed first, then the selection restarts from the province list.
     */
    public void onClick(View view) {
        dialog.dismiss();
        dialog.activity.showProvinceList();
    }
}
