/*
 * Hides the activity's tip layout on click, and because it uses GONE rather than INVISIBLE, the
 * space the layout took is freed too.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final ServiceEnjoyActivity activity;

    HideViewClickListener(ServiceEnjoyActivity serviceEnjoyActivity) {
        this.activity = serviceEnjoyActivity;
    }

    @Override
    public void onClick(View v) {
        activity.tipLayout.setVisibility(View.GONE);
    }
}
