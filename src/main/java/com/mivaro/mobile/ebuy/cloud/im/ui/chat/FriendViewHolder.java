/*
 * Caches the child views of one contact_item row. FriendListAdapter stores it as that row's tag,
 * so reused rows skip the lookups.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder {
    ImageView actionIcon;

    ImageView avatar;

    ImageView checkBox;

    TextView nameText;

    View rowLayout;

    View actionLayout;

    ImageView typeIcon;

}
