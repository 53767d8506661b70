/*
 * A tap calls loadCard(2), the same call the popup's save button makes when no card is loaded.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

class WeiBoCarteRefreshClickListener implements android.view.View.OnClickListener {
    private final WeiBoCarteActivity activity;
    WeiBoCarteRefreshClickListener(WeiBoCarteActivity activity) { this.activity = activity; }

    public void onClick(View v) {
        activity.loadCard(2);
    }
}
