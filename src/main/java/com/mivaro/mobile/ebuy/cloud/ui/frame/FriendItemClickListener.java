/*
 * Opens the profile screen for the tapped friend. The intent carries the friend's id and account
 * type plus fixed page, tab and source extras.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;

class FriendItemClickListener implements AdapterView.OnItemClickListener
{
	final FriendListFragment owner;

	FriendItemClickListener(FriendListFragment fFriendListFragment)
	{
		owner = fFriendListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// List positions put one header row first and the footer last, so position 0 and size + 1
		// are skipped. With 3 friends, positions 1 to 3 map to indexes 0 to 2, and position 4 is
		// the footer.
		if(i != owner.friends.size() + 1 && i - 1 >= 0)
		{
			Friends friends = owner.friends.get(i-1);
			Intent intent = new Intent(owner.getActivity(), WeiBoCarteActivity.class);// 个人资料
			Bundle bundle = new Bundle();
			String friendId = friends.getFriendId();
			String accountType = String.valueOf(friends.getFriendType());
			bundle.putString("userId", friendId);
			bundle.putString("pageType", "friendList");
			bundle.putString("accountType", accountType);
			bundle.putInt("tabindex", 2);
			bundle.putString("source", "4");
			intent.putExtras(bundle);
			owner.startActivity(intent);
		}
	}
}
