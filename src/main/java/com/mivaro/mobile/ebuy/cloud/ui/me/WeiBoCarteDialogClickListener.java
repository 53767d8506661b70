/*
 * Handles a dialog choice, and only when actionType is 22. Item 0 passes the stored content to
 * processContent and item 1 calls handleAlternateChoice. Any other item or action type is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.DialogInterface;

class WeiBoCarteDialogClickListener implements android.content.DialogInterface.OnClickListener {
    private final WeiBoCarteActivity activity;
    private final int actionType;
    private final String content;
    WeiBoCarteDialogClickListener(WeiBoCarteActivity activity, int actionType, String content) {
        this.activity = activity;
        this.actionType = actionType;
        this.content = content;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (actionType == 22) {
            if (which == 0) {
                activity.processContent(content);
            } else if (1 == which) {
                activity.handleAlternateChoice();
            }
        }
    }
}
