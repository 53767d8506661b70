/*
 * Loads contacts off the main thread and then fills the owning contact list screen through fields
 * it shares with that activity. onPreExecute shows dialog 0. doInBackground reads the device
 * contacts and two SIM address-book URIs into the activity's contacts list. onPostExecute then
 * either shows the empty text, or sorts the list by name, binds a new adapter, turns on filtering
 * and attaches the search watcher; it removes dialog 0 in both cases.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.AsyncTask;
import android.view.View;

import java.util.Collections;

class ContactLoadTask extends AsyncTask {
    final ContactListViewActivity activity;

    ContactLoadTask(ContactListViewActivity contactlistviewactivity) {
        activity = contactlistviewactivity;
    }

    public String fetchContacts(String... pathUris) {
        ContactListViewActivity contactlistviewactivity = activity;
        contactlistviewactivity.readContacts();
        activity.readContactFromUri("content://icc/adn");
        activity.readContactFromUri("content://sim/adn");
        // The returned string is always empty and showContacts does not use it; the results reach
        // the UI through activity.contacts.
        return "";
    }

    public void showContacts(String s) {
        if (activity.contacts.size() == 0) {
            activity.emptyText.setVisibility(View.VISIBLE);
        } else {
            ContactNameComparator contactnamecomparator = new ContactNameComparator(activity);
            // Sorting runs here on the main thread after the background read has finished, so the
            // adapter is built from the ordered list.
            Collections.sort(activity.contacts, contactnamecomparator);
            activity.adapter = new ContactListAdapter(activity, activity, activity.contacts);
            activity.contactListView.setAdapter(activity.adapter);
            activity.contactListView.setTextFilterEnabled(true);
            activity.searchInput.addTextChangedListener(activity.searchWatcher);
        }
        // Removes the dialog opened in onPreExecute, whether or not any contacts were found.
        activity.removeDialog(0);
    }

    @Override
    public Object doInBackground(Object... aobj) {
        return fetchContacts((String[]) aobj);
    }

    @Override
    public void onPostExecute(Object obj) {
        showContacts((String) obj);
    }

    @Override
    protected void onPreExecute() {
        activity.showDialog(0);
    }
}
