/*
 * Handles search outcome messages for the public account search result screen. Every message first
 * hides the progress bar and shows the list. A result message stamps the last-updated label, ends
 * the refresh, hands the accounts to the adapter and picks the pull mode and empty state. A
 * failure message shows a toast and ends the refresh.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

import java.util.List;

class ResultHandler extends Handler {
    final PublicAccountsSearchResultActivity activity;

    ResultHandler(PublicAccountsSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        activity.pullToRefreshListView.setVisibility(View.VISIBLE);
        switch (msg.what) {
        case 36896: { // 搜索结果返回
            String deviceId = DeviceIdProvider.getTimestamp();
            activity.pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(deviceId);
            activity.pullToRefreshListView.onRefreshComplete();
            // If a result message carries no list, the pull mode and the empty view stay as they
            // were.
            if (msg.obj != null) {
                List<MyPublicAccount> info = (List<MyPublicAccount>) msg.obj;
                activity.adapter.setAccounts(info, activity.isRefresh);
                // A batch of exactly 10 enables pulling from both ends so another page can be
                // loaded. Any other size allows only pull-down, so 7 results stop further loading.
                if (info.size() == 10) {
                    activity.pullToRefreshListView.setMode(Mode.BOTH);
                } else {
                    activity.pullToRefreshListView.setMode(Mode.PULL_FROM_START);
                }
                // The empty layout depends on the adapter's total count after setAccounts, not on
                // the size of this batch.
                if (activity.adapter.getCount() == 0) {
                    activity.pullToRefreshListView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.pullToRefreshListView.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                }
            }
        }
            break;
        case 36897: { // 请求失败
            activity.showToastRes(2131362705);
            activity.pullToRefreshListView.onRefreshComplete();
        }
            break;
        default:
            break;
        }
    }
}
