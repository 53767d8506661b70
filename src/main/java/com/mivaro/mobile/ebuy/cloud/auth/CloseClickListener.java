/*
 * Click handler that finishes the WebLoginActivity passed to it, closing that screen when the view
 * is tapped.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WebLoginActivity activity;

    CloseClickListener(WebLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
