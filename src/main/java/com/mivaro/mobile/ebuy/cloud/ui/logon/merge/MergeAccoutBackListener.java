/*
 * Finishes MergeAccoutActivity on any click and sets no result itself, whichever view it is
 * attached to.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Back handling for {@link MergeAccoutActivity}.
 */
class MergeAccoutBackListener implements View.OnClickListener {
    final MergeAccoutActivity activity;

    MergeAccoutBackListener(MergeAccoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
