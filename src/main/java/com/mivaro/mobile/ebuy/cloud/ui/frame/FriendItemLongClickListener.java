/*
 * Records which friend was long-pressed, for use by the context menu.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.view.View;
import android.widget.AdapterView;

class FriendItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
{

	final FriendListFragment owner;

	FriendItemLongClickListener(FriendListFragment fFriendListFragment)
	{
		owner = fFriendListFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i,
			long l)
	{
		boolean flag = false;
		// Returning true on the footer consumes the press, so no context menu opens. Returning
		// false lets the list open the menu. A press on the header at position 0 stores -1, which
		// onCreateContextMenu skips.
		if(i == owner.friends.size() + 1)
		{
			flag = true;
		} else
		{
			owner.selectedPosition = i - 1;
		}
		return flag;
	}
}
