/*
 * Handles taps in the contact picker list. Depending on the activity's isFromNewBlog and fromChat
 * values, it either returns the tapped friend's name to the caller as an activity result and
 * closes the picker, or opens a delete dialog for that friend in the activity's session. Negative
 * positions and the position equal to the friend count are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.im.chat.FriendDeleteDialogController;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.EditWeiboAcitivity;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final SelectContactActivity activity;

    ContactItemClickListener(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position friends.size() is the row just after the last friend, where LoadContactsTask
        // adds headerView as a footer, so that row and negative positions do nothing.
        if (position != activity.friends.size() && position >= 0) {
            // The values "1" and "2" lead to the same result: the friend name goes back under
            // "friendName" with RESULT_OK, and the picker finishes.
            if (activity.isFromNewBlog.equals("1")) {
                Friends friend = (Friends) activity.listView.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(activity, EditWeiboAcitivity.class);
                intent.putExtra("friendName", friend.getFriendName().toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (activity.isFromNewBlog.equals("2")) {
                Friends friend = (Friends) activity.listView.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(activity, EditWeiboAcitivity.class);
                intent.putExtra("friendName", friend.getFriendName().toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (activity.fromChat.equals("9")) {
                Friends friend = (Friends) activity.listView.getAdapter().getItem(position);
                Friends model = FriendManager.getInstance().getFriend(friend.getFriendId());
                new FriendDeleteDialogController(model, activity, activity.session).showDialog();
            }
        }
    }
}
