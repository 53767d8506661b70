/*
 * Holds the avatar and name views of one group-chat row, plus the adapter that made it, so getView
 * can reuse them without looking them up again.
 */
package com.mivaro.mobile.ebuy.cloud.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupChatViewHolder {
    ImageView avatar;
    TextView nameText;
    final GroupChatAdapter adapter;

    GroupChatViewHolder(GroupChatAdapter adapter) {
        this.adapter = adapter;
    }
}
