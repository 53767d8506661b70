/*
 * Click handler that opens the profile for the user id it was built with, passing a constant "1"
 * and the owning PraiseListAdapter's context to AuthedActivity.openUserProfile.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;

class AuthClickListener implements View.OnClickListener {

    final PraiseListAdapter holder;
    private final String userId;

    AuthClickListener(PraiseListAdapter holder, String userId) {
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        AuthedActivity.openUserProfile(userId, "1", holder.context);
    }
}
