/*
 * Opens a profile for a tapped search result. The current user's own id leads to the profile edit
 * screen, and any other id to the profile card screen with "source" set to "0". Both screens get
 * the id as "userId".
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    SearchItemClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list counts one leading row before the results, so list position 1 reads
        // activity.friends item 0.
        String userId = activity.friends.get(position - 1).getFriendId();
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        if (ActivityNavigator.isCurrentUser(userId)) {
            intent.setClass(activity, ProfileEditActivity.class);
        } else {
            intent.putExtra("source", "0");
            intent.setClass(activity, WeiBoCarteActivity.class);
        }
        activity.startActivity(intent);
    }
}
