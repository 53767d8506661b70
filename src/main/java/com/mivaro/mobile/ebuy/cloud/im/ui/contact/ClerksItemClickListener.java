/*
 * Opens a clerk's profile screen when a row of ClerksAcitivity's list is tapped, passing the
 * clerk's type and id as intent extras.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;

/**
 * List item click listener that opens the corresponding WeiBoCarteActivity for a clerk.
 */
class ClerksItemClickListener implements AdapterView.OnItemClickListener {

    final ClerksAcitivity activity;

    ClerksItemClickListener(ClerksAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.friends directly, so the list needs no header rows ahead
        // of the data, or a different clerk than the tapped one is opened.
        Friends friend = activity.friends.get(position);
        // The numeric friend type is sent as a string, e.g. type 2 becomes "2".
        String accountType = String.valueOf(friend.getFriendType());
        String friendId = friend.getFriendId();
        Intent intent = new Intent(activity.context, WeiBoCarteActivity.class);
        intent.putExtra("accountType", accountType);
        intent.putExtra("userId", friendId);
        intent.putExtra("source", "0");

        activity.startActivity(intent);
    }
}
