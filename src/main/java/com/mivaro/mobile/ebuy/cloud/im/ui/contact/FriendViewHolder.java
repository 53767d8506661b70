/*
 * Caches the four views of one friend row, so FriendListAdapter.getView can reuse them from the
 * row's tag.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder {
    final FriendListAdapter adapter;
    ImageView avatar;
    ImageView typeIcon;
    TextView nameText;
    TextView specialtyText;

    FriendViewHolder(FriendListAdapter adapter) {
        this.adapter = adapter;
    }
}
