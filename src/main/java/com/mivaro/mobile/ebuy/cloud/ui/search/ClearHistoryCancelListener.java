/*
 * Handles the negative button of the clear-history dialog by doing nothing, so the history stays
 * as it is while the dialog closes.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.DialogInterface;

class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
    final ProductSearchClickListener parent;

    ClearHistoryCancelListener(ProductSearchClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
