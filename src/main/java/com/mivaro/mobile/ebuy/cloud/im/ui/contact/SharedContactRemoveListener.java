/*
 * Removes a contact from the selection when its avatar in the strip is tapped, unless an activity
 * message is set or is41 or isFilter is on. It unchecks the matching row in the contact adapter,
 * found again by friend id, then drops the entry from selectedItems and refreshes the confirm
 * button and strip.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.Iterator;
import java.util.Map;

/**
 * Click handler for the shared contact avatar row.
 * Tapping an avatar removes it from the selected list and un-checks it.
 */
class SharedContactRemoveListener implements AdapterView.OnItemClickListener {

    /**
     * Key of the last entry in the tapped selection map.
     */
    private int selectedKey;
    final SelectMultiContactsActivity activity;

    SharedContactRemoveListener(SelectMultiContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.activityMsg == null && !activity.is41 && !activity.isFilter) {
            // Position indexes selectedItems directly, so the strip must list the selections in
            // the same order.
            Map<Integer, Friends> selectedItem = activity.selectedItems.get(position);
            // Keeps the last key seen; the maps added on selection hold a single entry, so this is
            // that entry's list index.
            for (Iterator<Integer> iterator = selectedItem.keySet().iterator();
                 iterator.hasNext(); ) {
                selectedKey = iterator.next();
            }
            Friends friend = selectedItem.get(selectedKey);
            if (friend != null) {
                // The row index comes from searchById on the friend id, not from the stored key;
                // -1 means there is no row to uncheck.
                int matchIndex = activity.searchById(friend.getFriendId());
                if (matchIndex != -1) {
                    activity.mContactAdapter.getSelectedMap().put(matchIndex, false);
                    activity.mContactAdapter.notifyDataSetChanged();
                }
            }
            // Removal happens even when the friend was null or not found, so the strip shrinks by
            // one on every accepted tap.
            activity.selectedItems.remove(position);
            activity.updateConfirmButton();
            activity.mSelectAdapter.notifyDataSetChanged();
        }
    }
}
