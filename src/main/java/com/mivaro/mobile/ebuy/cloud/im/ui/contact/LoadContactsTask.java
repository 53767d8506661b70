/*
 * Loads the contact friend list off the UI thread and then publishes it into
 * SelectContactActivity. doInBackground asks FriendManager for the contacts and yields null if
 * that throws. onPostExecute runs on the UI thread: it sorts the list, stores it in
 * activity.friends and updates the count header. Unless a search is active, it then creates the
 * list adapter on the first load or refreshes the existing one.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.List;

class LoadContactsTask extends AsyncTask<Void, Void, List<Friends>> {
    final SelectContactActivity activity;

    LoadContactsTask(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<Friends> doInBackground(Void... params) {
        return loadFriends(params);
    }

    protected List<Friends> loadFriends(Void... params) {
        List<Friends> friends = null;
        try {
            friends = FriendManager.getInstance().getContactFriends();
        } catch (Exception e) {
            // A failure is only logged, and the null result makes showContacts skip every update.
            LogUtil.logThrowable2(SelectContactActivity.TAG7, e);
        }

        return friends;
    }

    @Override
    protected void onPostExecute(List<Friends> result) {
        showContacts(result);
    }

    protected void showContacts(List<Friends> result) {
        super.onPostExecute(result);
        if (result != null) {
            FriendManager.sortFriendsByChar(result);
            activity.friends = result;
            // The header shows the count followed by "位联系人", for example "12位联系人" for 12 friends.
            activity.headerTextView.setText(new StringBuilder(String.valueOf(activity.friends.size())).append("位联系人").toString());
            // While isSearching is true, the adapter is left alone, but the new list is still
            // stored in activity.friends.
            if (!activity.isSearching) {
                if (activity.adapter == null) {
                    // On the first load, headerView is added as a footer before setAdapter. This
                    // puts it at position friends.size(), which ContactItemClickListener skips.
                    // The context menu is registered only here, once.
                    activity.listView.addFooterView(activity.headerView);
                    activity.adapter = new FriendContactListAdapter(activity, activity.friends, ImBaseActivity.imageLoader);
                    activity.listView.setAdapter(activity.adapter);
                    activity.registerForContextMenu(activity.listView);
                } else {
                    activity.adapter.setContacts(activity.friends);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
