/*
 * Shows friend search results. getView reuses rows through SearchFriendViewHolder. It then sets
 * the type icon from the friend type, the name from the alias or the name, and a note line from
 * the friend note or the certification info depending on the type, and it loads the avatar through
 * ImageDisplayer. getCount and getItem read the friends list directly.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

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

class SearchFriendsAdapter extends BaseAdapter {
    final SearchResultActivity activity;
    private Context context;

    /**
     * Holds the caller's list itself. Changes made to it appear after notifyDataSetChanged.
     */
    public List<Friends> friends;

    /**
     * Takes a raw List, and every element must be a Friends object, since getView reads them as
     * Friends.
     */
    public SearchFriendsAdapter(SearchResultActivity activity, Context context, List friends) {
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
        // Positions outside the list throw from List.get.
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchFriendViewHolder holder = null;
        View view = null;

        // 获取当前要显示的好友信息
        Friends friend = friends.get(position);

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(2130903350, null);

            holder = new SearchFriendViewHolder(this);
            holder.avatarImage = (ImageView) view.findViewById(2131494727);
            holder.typeIcon = (ImageView) view.findViewById(R.id.iv_category);
            holder.nameText = (TextView) view.findViewById(2131494728);
            holder.noteText = (TextView) view.findViewById(R.id.tv_note);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SearchFriendViewHolder) view.getTag();
        }
        // 判断设置不同的类型显示，以及背景图
        if (friend.getFriendType() == 0) {
            holder.typeIcon.setVisibility(View.INVISIBLE);
        } else if (friend.getFriendType() == 1) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setBackgroundResource(2130839064);
        } else if (friend.getFriendType() == 2) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setBackgroundResource(2130839063);
        } else if (friend.getFriendType() == 101) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setBackgroundResource(2130839063);
        }
        // 好友的名字内容设置
        String name = friend.getFriendName();
        String alias = friend.getFriendAlias();
        if (!TextUtils.isEmpty(alias)) {
            holder.nameText.setText(alias);
        } else if (!TextUtils.isEmpty(name)) {
            holder.nameText.setText(name);
        } else {
            holder.nameText.setText("");
        }

        // 设置推荐说明
        if (friend.getFriendType() == 0
                || friend.getFriendType() == 1) {
            if (!TextUtils.isEmpty(friend.getFriendNote())) {
                holder.noteText.setText(friend.getFriendNote());
            } else {
                holder.noteText.setBackgroundResource(2131230805);
                holder.noteText.setText("");
            }
        } else if (friend.getFriendType() == 2
                || friend.getFriendType() == 101) {
            if (!TextUtils.isEmpty(friend.getCertificationInfo())) {
                holder.noteText.setText(friend.getCertificationInfo());
            } else {
                holder.noteText.setBackgroundResource(2131230805);
                holder.noteText.setText("");
            }
        }

        // The avatar is loaded without a scroll state, unlike the forward-contact rows.
        ImageDisplayer.displayImage(friend, holder.avatarImage);
        return view;
    }

}
