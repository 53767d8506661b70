/*
 * Applies list messages to PublicAccountsAddActivity. Code 36894 carries a list in msg.obj.
 * Accounts already followed are dropped, and the rest are appended to the adapter or replace its
 * rows, depending on activity.isRefresh; then either the list or the empty layout is shown. Code
 * 36895 shows its text as a toast, or a timeout toast when the text is empty. Both codes hide the
 * result layout and end the pull-to-refresh, and other codes are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

import java.util.ArrayList;
import java.util.List;

class PublicAccountsAddHandler extends Handler {
	final PublicAccountsAddActivity activity;

	PublicAccountsAddHandler(final PublicAccountsAddActivity theActivity) {

		this.activity = theActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 36894:
			activity.resultLayout.setVisibility(View.GONE);

			activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(
					DeviceIdProvider.getTimestamp());
			activity.refreshListView.onRefreshComplete();
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				final List<MyPublicAccount> tempAccounts = (List<MyPublicAccount>) msg.obj;
				final List<MyPublicAccount> accounts = new ArrayList<MyPublicAccount>();
				for (final MyPublicAccount p:tempAccounts) {
					// Only entries whose follow status is not "1" are kept.
					if (!p.getFollowStatus().equals("1")) {
						accounts.add(p);
					}
				}
				activity.adapter.setAccounts(accounts, activity.isRefresh);
				// Paging looks at the raw page size before filtering. A page of 10 results with 3
				// already followed still enables loading more from the end, while a page of 7
				// results allows only pull-from-start refresh.
				if (tempAccounts.size() == 10) {
					activity.refreshListView.setMode(Mode.BOTH);
				} else {
					activity.refreshListView
							.setMode(Mode.PULL_FROM_START);
				}
				if (activity.adapter.getCount() == 0) {
					activity.refreshListView.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					activity.refreshListView.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
				}
			}
			break;
		case 36895:
			activity.resultLayout.setVisibility(View.GONE);
			final String failedMsg = (String) msg.obj;
			if (TextUtils.isEmpty(failedMsg)) {
				activity.showToastRes(R.string.sn_ebus_timeout_message); // 连接不上服务器？
			} else {
				activity.showToast(failedMsg);
			}
			activity.refreshListView.onRefreshComplete();
			break;
		default:
			break;
		}
	}

}
