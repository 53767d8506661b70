/*
 * Toggles a contact's selection when a list row is tapped. It maps the tapped row to its index in
 * dataFriends, then either unchecks it and drops its entry from selectedItems, or applies the
 * share and group limits before checking it and adding a one-entry map {index: friend}. The
 * adapter's selectedMap is kept in step under that same index, and afterwards the confirm button,
 * the avatar strip adapter and the strip's scroll position are refreshed.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Click handler for items in multi-select mode.
 */
class MultiContactItemClickListener implements AdapterView.OnItemClickListener {

    final SelectMultiContactsActivity activity;

    MultiContactItemClickListener(SelectMultiContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListUtils.hideSoftInput(activity);
        // Header and footer rows report id -1 through ListView's header-wrapping adapter, so taps
        // on them are ignored.
        if (id != -1) {
            int itemPosition = activity.mListContacts.getHeaderViewsCount();
            Friends blogFriend = null;
            List<Friends> friends = null;
            if (activity.searchFlag != null) {//Search mode: use the search result list
                friends = activity.dataFriends;
            } else {
                friends = activity.dataFriends;
            }
            // Subtracting the header count turns the list position into a data index, e.g.
            // position 3 with one header reads dataFriends[2].
            blogFriend = friends.get(position - itemPosition);

            CheckBox ck = (CheckBox) view.findViewById(R.id.select_cb);
            // Stays -1 only if no friend shares the id; with duplicate ids the last match wins.
            int storeIndex = -1;//index of the friend in the backing list
            if (activity.searchFlag != null) {//Search mode: find the index in the search result list
                for (int i = 0; i < activity.dataFriends.size(); i++) {
                    if (activity.dataFriends.get(i).getFriendId().equals(blogFriend.getFriendId())) {
                        storeIndex = i;
                    }
                }
            } else {//Normal mode: find the index in the displayed list
                for (int i = 0; i < activity.dataFriends.size(); i++) {
                    if (activity.dataFriends.get(i).getFriendId().equals(blogFriend.getFriendId())) {
                        storeIndex = i;
                    }
                }
            }
            // The checkbox state in the row view decides the direction, not selectedMap.
            if (ck.isChecked()) {//Uncheck: remove from selection
                ck.setChecked(false);
                activity.mContactAdapter.getSelectedMap().put(storeIndex, false);
                // Finds the position in selectedItems of the map whose value equals this friend;
                // if several do, the last one is removed.
                int matchIndex = 0;// find the saved selected friend
                for (Map<Integer, Friends> map : activity.selectedItems) {
                    for (Integer index : map.keySet()) {
                        if (blogFriend.equals(map.get(index))) {
                            matchIndex = activity.selectedItems.indexOf(map);
                        }
                    }
                }
                activity.selectedItems.remove(matchIndex);
            } else {//Check: add to selection
                // Share targets (is41, isFromProduct, or an activity message) cap selected plus
                // existing members at 10, e.g. 3 existing and 7 selected already block the next
                // check.
                if ((activity.is41 || activity.isFromProduct || activity.activityMsg != null)) {//Selected plus existing members: at most 10
                    int totalSelectedCount = activity.selectedItems.size();
                    int totalExistingCount = activity.selfFriends != null ? activity.selfFriends.size() : 0;
                    if (totalSelectedCount + totalExistingCount >= 10) {
                        String maxMsg = String.format("\u6700\u591a\u53ea\u80fd\u5206\u4eab\u7ed9%s\u4e2a\u597d\u53cb", "10\n");
                        Toast.makeText(activity, maxMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {//Otherwise at most 99 selected
                    if (activity.selectedItems.size() >= 99) {
                        Toast.makeText(activity, R.string.select_more, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // This second check applies as well: with existing members the cap is 100
                // combined, or 99 when the session type is 0, e.g. 60 existing and 39 selected in
                // a type 0 session reach 99 and block.
                if (activity.selfFriends != null) {//Limit counts the existing members too
                    int maxCount = 100;
                    if (activity.session != null && activity.session.getSessionType() == 0) {
                        maxCount = 99;
                    }
                    if (activity.selfFriends.size() + activity.selectedItems.size() >= maxCount) {
                        Toast.makeText(activity, R.string.select_more, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {//No existing members: at most 99
                    if (activity.selectedItems.size() >= 99) {
                        Toast.makeText(activity, R.string.select_more, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Keyed by storeIndex, so the adapter's check state and
                // SharedContactRemoveListener use the same index as the list row.
                activity.mContactAdapter.getSelectedMap().put(storeIndex, true);
                Map<Integer, Friends> itemMap = new HashMap<Integer, Friends>();
                itemMap.put(storeIndex, blogFriend);//Use stored index
                activity.selectedItems.add(itemMap);
                ck.setChecked(true);
            }
            // Runs after either branch, so the confirm button and the avatar strip reflect the new
            // selection count.
            activity.updateConfirmButton();
            activity.mSelectAdapter.notifyDataSetChanged();
            // With five or more selected, scrolls the horizontal strip to item size minus 5 with
            // offset -25, e.g. 7 selected scroll to item 2.
            if (!ListUtils.isEmpty(activity.selectedItems) && activity.selectedItems.size() >= 5) {
                activity.mHlSelect.scrollToItem(activity.selectedItems.size() - 5, -25);
            }
        }
    }

}
