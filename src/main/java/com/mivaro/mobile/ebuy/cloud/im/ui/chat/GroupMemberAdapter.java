/*
 * Adapts a list of Friends for the group-member picker. Each row shows the avatar through
 * ImageDisplayer, a badge when the friend type is 2, the group nickname or friend name, and an
 * alias line when there is one. Rows are reused through a MemberViewHolder stored as the view tag,
 * so the badge and alias visibility are set on both branches for each row.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.List;

class GroupMemberAdapter extends BaseAdapter {

    final SelectGroupMembersAcitivity activity;
    private Context context;
    /**
     * A raw List from the constructor, read as Friends. The reference is kept, so later changes to
     * that list appear after notifyDataSetChanged.
     */
    private List<Friends> friends;

    public GroupMemberAdapter(SelectGroupMembersAcitivity activity, Context context, List friends) {
        this.activity = activity;
        this.context = context;
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        if (convertView == null) {
            // The row is inflated with a null parent, so the list's layout params are not applied
            // to its root.
            convertView = LayoutInflater.from(context).inflate(R.layout.im_buddy_item, null);
            holder = new MemberViewHolder(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.chat_item_avatar);
            holder.vipBadge = (ImageView) convertView.findViewById(R.id.vip_badge);
            holder.nameView = (TextView) convertView.findViewById(R.id.chat_item_name);
            holder.aliasView = (TextView) convertView.findViewById(R.id.chat_item_alias);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        Friends friend = (Friends) getItem(position);
        // Passes whether SelectGroupMembersAcitivity's shared imageLoader is currently scrolling.
        ImageDisplayer.displayImage(friend.getImageInfo(), holder.avatarView, SelectGroupMembersAcitivity.imageLoader.isScrolling());
        if (friend.getFriendType() == 2) {
            holder.vipBadge.setVisibility(View.VISIBLE);
            holder.vipBadge.setImageResource(R.drawable.ebsnsdk_selector_service_label);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }
        // If both names are empty, the name view keeps whatever text the recycled row had.
        if (!TextUtils.isEmpty(friend.getGroupNickName())) {
            holder.nameView.setText(friend.getGroupNickName());
        } else if (!TextUtils.isEmpty(friend.getFriendName())) {
            holder.nameView.setText(friend.getFriendName());
        }
        // An empty alias hides its view, so a reused row does not show the previous member's
        // alias.
        if (!TextUtils.isEmpty(friend.getFriendAlias())) {
            holder.aliasView.setVisibility(View.VISIBLE);
            holder.aliasView.setText(friend.getFriendAlias());
        } else {
            holder.aliasView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
