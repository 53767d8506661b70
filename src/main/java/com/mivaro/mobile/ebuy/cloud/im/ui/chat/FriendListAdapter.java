/*
 * Drives a list of chat members: one row per friend, followed by an add row and, when extras are
 * shown, a delete row. The constructor and setFriends both strip duplicate friend IDs from the
 * given list in place before keeping it. getView inflates contact_item once per recycled view and
 * caches its children in a FriendViewHolder. It then switches each row between the member layout
 * and the action layout. The public touchListener darkens a pressed ImageView through
 * applyColorFilter and restores it on release or cancel.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.jid.FriendUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.ArrayList;

public class FriendListAdapter extends BaseAdapter {
	/**
	 * Shared with the caller, who also sees the duplicate removal; getFriends hands back this same
	 * list.
	 */
	private ArrayList<Friends> friends;
	private Context context;
	private AccountInfo accountInfo;
	/**
	 * Session whose type affects getCount; null skips that check.
	 */
	private Sessions sessions;
	/**
	 * When true, getCount adds the delete row after the add row.
	 */
	private boolean showExtra;
	/**
	 * In select mode both action rows are hidden and friend rows after the first show a checkbox.
	 */
	private boolean selectMode = false;
	/**
	 * Passed to ImageDisplayer so avatar loading can take scrolling into account.
	 */
	private ScrollState imageTaskState;

	public FriendListAdapter(ArrayList<Friends> friends, Context context, Sessions sessions, boolean showExtra, ScrollState imageTaskState) {
		removeDuplicates(friends);
		this.friends = friends;
		this.context = context;
		this.sessions = sessions;
		this.showExtra = showExtra;
		this.imageTaskState = imageTaskState;
		// Read once at construction; the current user's own row draws its avatar from this
		// snapshot.
		this.accountInfo = UserSessionManager.getInstance().getAccountInfo();
	}
	
	/**
	 * Adds alpha to the red, green and blue offsets of a colour matrix, shifting each channel by
	 * that amount and leaving transparency alone; for example -80 turns a red of 200 into 120, and
	 * 0 gives the identity matrix that undoes the shift.
	 */
	void applyColorFilter(ImageView image, int alpha) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[] { 
        		1,0,0,0,alpha,  
        		0,1,0,0,alpha, 
        		0,0,1,0,alpha,
        		0,0,0,1,0 });
        image.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
	
	/**
	 * Created per adapter and calls back into applyColorFilter; attach it only to ImageViews,
	 * since the listener casts the touched view.
	 */
	public View.OnTouchListener touchListener = new FriendTouchListener(this);
	
	/**
	 * 去重复
	 * @param list
	 */
	private void removeDuplicates(ArrayList<Friends> list) {
		// Keeps the first occurrence of each friend ID, and getFriendId must be non-null. j walks
		// down from the end, so removing index j never shifts an entry not yet compared with i.
		// For IDs [a, b, a, c, b], the pass with i=0 drops index 2 and the pass with i=1 drops the
		// last b, leaving [a, b, c].
		if(!ListUtils.isEmpty(list)){
			for(int i=0; i<list.size(); i++) {
				for(int j=list.size()-1; j>i; j--) {
					if(list.get(i).getFriendId().equals(list.get(j).getFriendId())) {
						list.remove(j);
					}
				}
			}
		}
	}
	public ArrayList<Friends> getFriends() {
		return friends;
	}
	protected void updateTypeIcon(String friendType, ImageView imageView)
	{
		// Null or empty type hides the icon. Types 1 and 201 to 205 get the VIP badge, 2, 101 and
		// 102 get the service dot, and 0 or any other value hides it.
		if(TextUtils.isEmpty(friendType)){
			imageView.setVisibility(View.GONE);
		}else if("1".equals(friendType) || "201".equals(friendType) || "202".equals(friendType) 
				|| "203".equals(friendType) || "204".equals(friendType) || "205".equals(friendType)) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setBackgroundResource(R.drawable.ic_vip);

		}else if("2".equals(friendType) || "101".equals(friendType) || "102".equals(friendType)) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setBackgroundResource(R.drawable.ic_service_red_dot);
		}else{
			imageView.setVisibility(View.GONE);
		}
	}
	/**
	 * The new list is deduplicated in place before it replaces the old one.
	 */
	public void setFriends(ArrayList<Friends> friends) {
		removeDuplicates(friends);
		this.friends = friends;
	}

	public void setShowExtra(boolean showExtra) {
		this.showExtra = showExtra;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}
	public boolean getSelectMode() {
		return this.selectMode;
	}
	@Override
	public int getCount() {
		// A session of type 0 with exactly one friend gets only the add row, as does any list
		// without extras; otherwise both action rows follow. For 3 friends with extras shown and a
		// session of another type, the count is 5: positions 0 to 2 are friends, 3 is add and 4 is
		// delete.
		if (sessions != null && sessions.getSessionType() == 0 && friends.size()==1) {
			return friends.size()+1;
		}
		if (!showExtra) {
			return friends.size()+1;
		}
		return friends.size()+2;
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		// The holder is built only on inflation, and reused views get it back from their tag, so
		// every branch below sets the visibility of both layouts explicitly.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_item, null);
			holder = new FriendViewHolder();
			holder.actionLayout = convertView.findViewById(R.id.contact_item_actionlayout);
			holder.rowLayout = convertView.findViewById(R.id.contact_item_rowlayout);
			holder.avatar = (ImageView) convertView.findViewById(R.id.contact_item_icon);
			// This fixed drawable is applied only when the row is inflated, not when a view is
			// reused.
			holder.avatar.setImageResource(2130838692);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.cbProduct);
			holder.nameText = (TextView) convertView.findViewById(R.id.contact_item_textview);
			holder.actionIcon = (ImageView) convertView.findViewById(R.id.contact_item_actionicon);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.contact_item_red_dot);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		// The position right after the last friend is the add row; in select mode it collapses to
		// nothing.
		if (position == friends.size()) {
			if (selectMode) {
				holder.rowLayout.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.GONE);
			} else {
				holder.rowLayout.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.actionIcon.setImageResource(R.drawable.chat_more_add_multiuser);
			}
		} else if (position == friends.size()+1) {
			if (selectMode) {
				holder.rowLayout.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.GONE);
			} else {
				holder.rowLayout.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.actionIcon.setImageResource(R.drawable.chat_more_del_multiuser);
			}
		} else {
			holder.actionLayout.setVisibility(View.GONE);
			holder.rowLayout.setVisibility(View.VISIBLE);
			
			// In select mode the first friend's row shows no checkbox, while every later friend
			// row shows one.
			if (selectMode) {
				if(position==0){
					holder.checkBox.setVisibility(View.GONE);
				}else{
					holder.checkBox.setVisibility(View.VISIBLE);
				}
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			holder.avatar.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.VISIBLE);
			Friends friend = friends.get(position);
			// the current user's own entry uses the account info for the avatar
			if (friend.getFriendId().equals(UserSessionManager.getInstance().getAccountId())) {
				ImageDisplayer.displayImage(accountInfo, holder.avatar, imageTaskState.isScrolling());
			}else {
				ImageDisplayer.displayImage(friend, holder.avatar, imageTaskState.isScrolling());
			}
			holder.nameText.setText(FriendUtils.getDisplayName(friend));
			// The type is turned into a string, so a null type becomes "null" and matches no
			// listed type, which hides the icon.
			updateTypeIcon(String.valueOf(friend.getFriendType()), holder.typeIcon);
		}
		return convertView;
	}
	
}
