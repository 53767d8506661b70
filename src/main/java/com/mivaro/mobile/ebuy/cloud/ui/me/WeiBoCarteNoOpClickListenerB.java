/*
 * A second click listener whose onClick is empty, so a tap does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

class WeiBoCarteNoOpClickListenerB implements android.view.View.OnClickListener {
    private final WeiBoCarteActivity activity;
    WeiBoCarteNoOpClickListenerB(WeiBoCarteActivity activity) { this.activity = activity; }

    public void onClick(View v) {
    }
}
