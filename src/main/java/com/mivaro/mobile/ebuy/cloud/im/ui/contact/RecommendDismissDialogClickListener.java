/*
 * Cancel action of the verify dialog: it hands off to the adapter's dismissDialog and leaves
 * selectedJid and position unchanged.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

/**
 * Closes the verify dialog without sending a request.
 */
class RecommendDismissDialogClickListener implements View.OnClickListener {
    final RecommendContactAdapter adapter;

    RecommendDismissDialogClickListener(RecommendContactAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        this.adapter.dismissDialog();
    }
}
