/*
 * Handles the positive button of the clear-history dialog by emptying the search box and both
 * history lists, then hiding the history panel.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.DialogInterface;
import android.view.View;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    final ProductSearchClickListener parent;

    ClearHistoryConfirmListener(ProductSearchClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        parent.activity.keywordEdit.setText("");
        parent.activity.historyData.clear();
        parent.activity.historyKeywords.clear();
        // The lists are cleared before the adapter is notified, so it redraws from the empty data.
        parent.activity.historyAdapter.notifyDataSetChanged();
        parent.activity.historyPanel.setVisibility(View.GONE);
    }
}
