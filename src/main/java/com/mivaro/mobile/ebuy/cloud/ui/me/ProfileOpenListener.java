/*
 * A tap calls showSourceDialog on the profile editor activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

class ProfileOpenListener implements android.view.View.OnClickListener {
    private final FreshUserProfileEditorActivity activity;
    ProfileOpenListener(FreshUserProfileEditorActivity activity) { this.activity = activity; }

    public void onClick(View v) {
        activity.showSourceDialog();
    }
}
