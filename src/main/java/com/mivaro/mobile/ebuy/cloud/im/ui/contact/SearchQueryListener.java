/*
 * Calls the contact picker's filterFriends on every change of search text. Both callbacks return
 * false, and submitting does nothing more.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;

class SearchQueryListener implements OnQueryTextListener {
    final SelectContactActivity activity;

    SearchQueryListener(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        activity.filterFriends(text);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
