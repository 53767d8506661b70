/*
 * Click handler for the send-failure banner of SendResultReceiver: it hides the clicked view and
 * opens BlogDraftActivity from the receiver's activity.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.view.View;

class DraftClickListener implements View.OnClickListener {
    final SendResultReceiver owner;

    DraftClickListener(SendResultReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The view is hidden first, so the banner is gone when the user returns.
        v.setVisibility(View.GONE);
        owner.activity.startActivity(new Intent(owner.activity, BlogDraftActivity.class));
    }

}
