/*
 * Wraps a click listener so each click runs it first and then dismisses the CustomDialog; if the
 * listener throws, the dialog stays open.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.View;

class DismissAfterClick implements View.OnClickListener {
    final CustomDialog dialog;
    private final View.OnClickListener listener;

    DismissAfterClick(CustomDialog dialog,
                      View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        dialog.dismiss();
    }
}
