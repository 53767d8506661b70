/*
 * Holds the child views of one search result row, so SearchFriendsAdapter can bind a recycled row
 * without looking the views up again.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.ImageView;
import android.widget.TextView;

class SearchFriendViewHolder {
    final SearchFriendsAdapter owner;
    ImageView avatarImage;
    ImageView typeIcon;
    TextView nameText;
    TextView noteText;

    SearchFriendViewHolder(SearchFriendsAdapter owner) {
        this.owner = owner;
    }
}
