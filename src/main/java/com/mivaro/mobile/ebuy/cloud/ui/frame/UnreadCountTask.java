package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.im.chat.NewFriendsManager;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.widget.TextBadgeView;

/**
 * Counts unread messages over all sessions and new friend requests, then shows them on the
 * badges of the first two tabs.
 */
class UnreadCountTask extends AsyncTask<Void, Void, int[]> {

	final FrameActivity activity;

	UnreadCountTask(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	protected int[] doInBackground(Void... params) {
		int unread = 0;
		for (Sessions session : SessionDao.getInstance().getAllSessions()) {
			unread += session.getUnreadNum();
		}
		return new int[] { unread, NewFriendsManager.getInstance().countNewFriends() };
	}

	@Override
	protected void onPostExecute(int[] counts) {
		for (int i = 0; i < counts.length; i++) {
			TextBadgeView badge = (TextBadgeView) activity.pagerAdapter.getTabView(i);
			// More than 99 shows as "99+".
			badge.setBadgeText(counts[i] > 99 ? "99+" : String.valueOf(counts[i]));
			badge.setBadgeVisible(counts[i] > 0);
		}
	}
}
