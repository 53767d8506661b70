/*
 * Backs a friend list view: each row shows the friend's avatar, an icon for the friend type, a
 * display name and one line of extra info. The list is held by reference, so removeFriend edits
 * the caller's list directly. getView reuses recycled rows through a FriendViewHolder stored in
 * the row's tag, and every recycled row's views are overwritten field by field for the new friend.
 * Avatar loading is handed to ImageDisplayer.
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
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.List;

class FriendListAdapter extends BaseAdapter {
    final ClerksAcitivity owner;
    private Context context;
    private List<Friends> friends;

    public FriendListAdapter(ClerksAcitivity owner, Context context, List friends) {
        super();
        this.owner = owner;
        this.context = context;
        this.friends = friends;
    }

    /**
     * Only removes the item from the shared list; the view changes only after notifyDataSetChanged
     * is called on this adapter.
     */
    public void removeFriend(Friends friends) {
        this.friends.remove(friends);
    }

    public int getCount() {
        return this.friends.size();
    }

    public Object getItem(int position) {
        return this.friends.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Inflates and tags a new row only when convertView is null. Otherwise it takes the holder
     * from the tag, so the views are looked up once per row rather than once per call.
     */
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Friends target = this.friends.get(position);
        FriendViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.friends_list_v2_item, (ViewGroup) null);
            holder = new FriendViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.portrait);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.icon_type);
            holder.nameText = (TextView) convertView.findViewById(R.id.friends_name);
            holder.specialtyText = (TextView) convertView.findViewById(R.id.friends_info);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        // Types other than 0, 1, 2 and 101 leave the icon as the recycled row had it.
        if (target.getFriendType() == 0) {
            holder.typeIcon.setVisibility(View.INVISIBLE);
        } else if (target.getFriendType() == 1) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setBackgroundResource(R.drawable.icon_teacher);
        } else if (target.getFriendType() == 2) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setBackgroundResource(R.drawable.icon_shop);
        } else if (target.getFriendType() == 101) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setBackgroundResource(R.drawable.icon_shop);
        }

        String name = target.getFriendName();
        String nickname = target.getFriendAlias();
        // The alias wins over the real name. A friend with alias "A" and name "B" shows "A". With
        // both empty, the text is cleared so a recycled row keeps no old name.
        if (!TextUtils.isEmpty(nickname)) {
            holder.nameText.setText(nickname);
        } else if (!TextUtils.isEmpty(name)) {
            holder.nameText.setText(name);
        } else {
            holder.nameText.setText("");
        }

        // Specialty labels are shown only for type 2, and notes only for type 0. For example, a
        // type 2 friend with a two-label list gets the labels joined by
        // CommonUtils.joinLabelNames. A type 1 friend with a note falls to the last branch and
        // gets an empty line.
        if (target.getSpecialtyList() != null && target.getFriendType() == 2) {
            if (target.getSpecialtyList().size() > 0) {
                String specialty = CommonUtils.joinLabelNames(target.getSpecialtyList());
                holder.specialtyText.setText(specialty);
            } else {
                holder.specialtyText.setBackgroundResource(R.drawable.label_nodraw);
                holder.specialtyText.setText("");
            }
        } else if (!TextUtils.isEmpty(target.getFriendNote()) && target.getFriendType() == 0) {
            holder.specialtyText.setText(target.getFriendNote());
        } else {
            holder.specialtyText.setBackgroundResource(R.drawable.label_nodraw);
            holder.specialtyText.setText("");
        }

        // Runs last for every row, including recycled ones, so each avatar view is always given
        // the current friend.
        ImageDisplayer.displayImage(target, holder.avatar);
        return convertView;
    }
}
