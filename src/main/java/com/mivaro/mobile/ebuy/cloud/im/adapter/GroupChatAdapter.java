/*
 * Binds a list of GroupChatInfo entries to list rows, each showing an avatar and a name. The
 * constructor replaces a null list with an empty one, so getCount starts at zero; setGroupChatList
 * stores its argument exactly as given. getView inflates a row only when no recycled view is
 * passed in, and keeps the row's widgets in a GroupChatViewHolder set as the view's tag. It then
 * fills those widgets from the entry at the requested position, using a three-step fallback for
 * the name.
 */
package com.mivaro.mobile.ebuy.cloud.im.adapter;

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
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendChatHelper;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupChatAdapter extends BaseAdapter {
    private List<GroupChatInfo> groupChatList;
    private Context context;

    /**
     * A null list becomes an empty ArrayList, so getCount and getItem never hit a null list
     * straight after construction.
     */
    public GroupChatAdapter(Context context, List<GroupChatInfo> groupChatList) {
        this.context = context;
        if (groupChatList != null) {
            this.groupChatList = groupChatList;
        } else {
            this.groupChatList = new ArrayList<GroupChatInfo>();
        }
    }

    /**
     * The new list is stored without a null check. Passing null here makes the next getCount
     * throw.
     */
    public void setGroupChatList(List<GroupChatInfo> groupChatList) {
        this.groupChatList = groupChatList;
    }


    @Override
    public int getCount() {
        return groupChatList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupChatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot in the list rather than
        // the entry in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupChatViewHolder holder;
        // A new row is built only when the list view has no recycled one to hand back. A recycled
        // row already carries its holder as the tag.
        if (convertView == null) {
            holder = new GroupChatViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_chat, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupChatViewHolder) convertView.getTag();
        }
        // If the entry is null, the widgets are left untouched, so a recycled row keeps the name
        // and avatar from its earlier use.
        final GroupChatInfo info = groupChatList.get(position);
        if (info != null) {
            String groupChatName = info.getGroupChatName();
            // The name falls back in order: the entry's own group-chat name, then a title built by
            // FriendChatHelper, then the generic string resource. For example, an empty stored
            // name with an empty helper title shows the resource text.
            if (TextUtils.isEmpty(groupChatName)) {
                groupChatName = FriendChatHelper.getInstance().getGroupChatTitle(info);
            }
            if (TextUtils.isEmpty(groupChatName)) {
                groupChatName = context.getString(R.string.im_group_chat);
            }
            holder.nameText.setText(groupChatName);
            ImageDisplayer.displayImage(info, holder.avatar);
        }
        return convertView;
    }
}
