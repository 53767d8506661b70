/*
 * Holds the four row views that GroupMemberAdapter looks up once per inflated row and keeps in
 * that row's tag.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * UI组件集合 saves UI components
 */
class MemberViewHolder {

    final GroupMemberAdapter adapter;
    ImageView avatarView;
    TextView nameView;
    TextView aliasView;
    ImageView vipBadge;

    MemberViewHolder(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
