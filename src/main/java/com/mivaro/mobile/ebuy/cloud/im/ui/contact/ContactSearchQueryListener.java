/*
 * Filters the contact list on every keystroke by passing the search view's current text to the
 * activity's filterContacts.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import com.actionbarsherlock.widget.SearchView;

/**
 * Search query text listener to trigger contact filtering.
 */
class ContactSearchQueryListener implements SearchView.OnQueryTextListener {

    final SelectMultiContactsActivity activity;

    ContactSearchQueryListener(SelectMultiContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView handle submission in its default way.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.filterContacts(newText);
        return false;
    }
}
