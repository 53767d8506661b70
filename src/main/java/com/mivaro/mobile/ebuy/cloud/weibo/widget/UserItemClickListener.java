/*
 * Opens the profile of the user tapped in a user grid. The user id comes from the owning block's
 * users list at the tapped position, and it is passed with "1" and the block's context to
 * AuthedActivity.openUserProfile.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;

class UserItemClickListener implements
        AdapterView.OnItemClickListener {
    final BlogListUser user;

    UserItemClickListener(BlogListUser user) {
        this.user = user;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
        AuthedActivity.openUserProfile(user.users.get(pos).getUserId(),"1", user.context);
    }
}
