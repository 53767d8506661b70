/*
 * Loads the friends for the multi-select contacts picker. On the background thread, loadContacts
 * chooses a source from the activity's searchFlag and stores it in dataFriends. On the UI thread,
 * showContacts drops members already in selfFriends, sorts the rest, appends them to mContactsList
 * and binds a fresh ContactListAdapter. It then shows one of three states: a no-result view for an
 * empty search, an empty view for an empty normal load, or the filled list.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.List;

/**
 * Background task that loads contacts (or dianyuan contacts) for the picker UI.
 */
class LoadMultiContactsTask extends AsyncTask<Void, Object, List<Friends>> {

    final SelectMultiContactsActivity activity;

    LoadMultiContactsTask(SelectMultiContactsActivity activity) {
        this.activity = activity;
    }

    /***
     * <pre>
     * Loading contact list
     * </pre>
     */
    protected List<Friends> loadContacts(Void... params) {
        // showContacts calls size() on whatever is returned here, so the chosen FriendManager call
        // must give a non-null list.
        List<Friends> contacts;
        // The search-dianyuan flag loads blocked friends into the search result list; any other
        // flag loads contact friends.
        if ("searchDianYuanFlag".equals(activity.searchFlag)) {
            //Source of search dianyuan
            activity.dataFriends = FriendManager.getInstance()
                    .getBlockedFriends();
            // contacts and dataFriends are the same list object, so any in-place change to result
            // later is also seen through dataFriends.
            contacts = activity.dataFriends;
        } else {//Normal mode: get friend list
            activity.dataFriends = FriendManager.getInstance()
                    .getContactFriends();
            contacts = activity.dataFriends;
        }
        return contacts;
    }

    /**
     * <pre>
     * Display member list
     * </pre>
     */
    protected void showContacts(List<Friends> result) {
        // Existing members are removed from the loaded list before it is sorted and shown.
        if (activity.selfFriends != null
                && activity.selfFriends.size() > 0) {
            //Remove existing members from the loaded list
            activity.mergeFriendsList(result, activity.selfFriends);
        }
        // Rows must be sorted by index character, since section headers and the section lookup
        // depend on this order.
        FriendManager.sortFriendsByChar(result);
        // mContactsList is appended to, not replaced, so running this task twice adds the rows a
        // second time.
        activity.mContactsList.addAll(result);

        //Reset adapter and bind to list
        activity.mContactAdapter = new ContactListAdapter(activity, activity, result,
                SelectMultiContactsActivity.imageLoader);
        // A new adapter is made on each load, so its check map starts with every row unchecked.
        activity.mListContacts.setAdapter(activity.mContactAdapter);
        //Empty state display logic
        if (result.size() == 0 && "searchDianYuanFlag".equals(activity.searchFlag)) {
            activity.mListContacts.setVisibility(View.GONE);
            activity.spaceLayout.setVisibility(View.VISIBLE);
            activity.memberIcon.setBackgroundResource(R.drawable.icon_noresult);
            activity.mSideBar.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
        } else if (result.size() == 0 && ("".equals(activity.searchFlag) || activity.searchFlag == null)) {
            activity.mListContacts.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.mSideBar.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
        } else {
            activity.confirmLayout.setBackgroundResource(R.drawable.home_title_search_bg);
        }
        // Calls the base implementation, which does nothing further here.
        super.onPostExecute(result);
    }

    /***
     * <pre>
     * Called before the task runs
     * </pre>
     *
     * @see AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        // Adds nothing to the base step; no progress is shown from this task.
        super.onPreExecute();
    }

    @Override
    protected List<Friends> doInBackground(Void... params) {
        // Runs off the UI thread, so loadContacts only writes dataFriends and must not touch
        // views.
        return loadContacts(params);
    }

    @Override
    protected void onPostExecute(List<Friends> result) {
        // Runs on the UI thread, where showContacts is allowed to change views.
        showContacts(result);
    }
}
