/*
 * A ProgressDialog that hands the progress bar of any view passed to setView back to its
 * LoadingDialog, so that setDialog can reach it. Each setView call overwrites that field.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

class LoadingProgressDialog extends ProgressDialog {

    final LoadingDialog loadingDialog;

    LoadingProgressDialog(LoadingDialog loadingDialog, Context context) {
        super(context);
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        loadingDialog.progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
    }

}
