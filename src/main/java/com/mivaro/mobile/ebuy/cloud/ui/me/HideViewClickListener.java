/*
 * Hides the tip banner in ProfileEditActivity when it is tapped, without changing any other state.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

    final ProfileEditActivity activity;

    HideViewClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.tipLayout.setVisibility(View.GONE);
    }
}
