/*
 * Applies list messages to PublicAccountsActivity, and ignores other codes. Code 36894 hides the
 * progress bar and stamps the refresh time. It then replaces the adapter rows with the list in
 * msg.obj and shows either the list or the empty layout. Code 36895 hides the progress bar and
 * shows a timeout toast. Both codes end the pull-to-refresh.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

import java.util.List;

class PublicAccountsHandler extends Handler {

	final PublicAccountsActivity activity;

	PublicAccountsHandler(final PublicAccountsActivity theActivity) {

		this.activity = theActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 36894:
			activity.progressBar.setVisibility(View.GONE);
			activity.refreshListView.setVisibility(View.VISIBLE);

			activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
			activity.refreshListView.onRefreshComplete();
			// A null payload leaves the previous rows and the empty layout as they were, and the
			// list stays visible as set above.
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				final List<MyPublicAccount> accounts = (List<MyPublicAccount>) msg.obj;
				activity.adapter.setAccounts(accounts, true);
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
			activity.progressBar.setVisibility(View.GONE);
			activity.refreshListView.setVisibility(View.VISIBLE);
			activity.refreshListView.onRefreshComplete();
			activity.showToastRes(R.string.sn_ebus_timeout_message);// 连接不上服务器？
			break;
		default:
			break;
		}
	}
}
