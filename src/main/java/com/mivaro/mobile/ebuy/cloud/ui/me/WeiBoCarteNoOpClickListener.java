/*
 * A click listener whose onClick has an empty body, so a tap does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

class WeiBoCarteNoOpClickListener implements android.view.View.OnClickListener {
    private final WeiBoCarteActivity activity;
    WeiBoCarteNoOpClickListener(WeiBoCarteActivity activity) { this.activity = activity; }

    public void onClick(View v) {

    }
}
