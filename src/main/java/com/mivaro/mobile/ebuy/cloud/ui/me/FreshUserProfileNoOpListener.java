/*
 * A click listener whose onClick has an empty body, so a tap on it does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

class FreshUserProfileNoOpListener implements android.view.View.OnClickListener {
    private final FreshUserProfileEditorActivity activity;
    FreshUserProfileNoOpListener(FreshUserProfileEditorActivity activity) { this.activity = activity; }

    public void onClick(View v) {

    }
}
