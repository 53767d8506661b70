/*
 * Supplies the strip of selected-contact avatars from a list of selection maps, one avatar per
 * map. The maps built on selection hold the friend under its list index; only the friend value is
 * used here, and friends of type 2 get a badge.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.List;
import java.util.Map;

/**
 * Horizontal adapter for the shared contact avatars row.
 */
class SharedAvatarAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each element is a map whose first value is the friend to draw; getView throws
     * NoSuchElementException on an empty map.
     */
    private List<Map<Integer, Friends>> groups;

    final SelectMultiContactsActivity activity;

    public SharedAvatarAdapter(SelectMultiContactsActivity activity, Context context, List<Map<Integer, Friends>> groups) {
        this.activity = activity;
        this.context = context;
        this.groups = groups;

    }


    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<Integer, Friends> contact = groups.get(position);
        SharedAvatarViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_avatar_item, null);
            holder = new SharedAvatarViewHolder(this);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.share_avatar_iv);
            // The placeholder is set only when the row is first inflated, not when a row is
            // reused.
            holder.avatarImage.setImageResource(R.drawable.icon_default);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.badge_iv);
            convertView.setTag(holder);
        } else {
            holder = (SharedAvatarViewHolder) convertView.getTag();
        }
        // Only the first value is read; for the one-entry maps added on selection, this is the
        // single selected friend.
        Friends friend = contact.values().iterator().next();
        ImageDisplayer.displayImage(friend, holder.avatarImage);
        // Badge visibility is set both ways on every bind, so a recycled row does not keep a badge
        // from an earlier friend.
        if (friend.getFriendType() == 2) {
            holder.badgeImage.setVisibility(View.VISIBLE);
        } else {
            holder.badgeImage.setVisibility(View.GONE);
        }
        return convertView;
    }

}
