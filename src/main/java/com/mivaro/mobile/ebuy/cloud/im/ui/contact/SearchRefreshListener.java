/*
 * Progress callback for paging search results, where only onError acts. It advances pageIndex and
 * requests that page from FriendManager, using requestFriendSync when fromSearchDianYuan is set
 * and requestFriendUpdate otherwise. Start and finish do nothing.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.utils.ProgressListener;

class SearchRefreshListener implements ProgressListener {
    final SearchResultActivity activity;

    SearchRefreshListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError() {
        // The index is raised before the request, so a pageIndex of 1 asks for page 2.
        activity.pageIndex++;
        if (activity.fromSearchDianYuan != null) {
            FriendManager.getInstance().requestFriendSync(activity.searchId, activity.pageSize,
                    activity.pageIndex, 1029, SearchResultActivity.registrationId);
        } else {
            FriendManager.getInstance().requestFriendUpdate(activity.searchId, activity.pageSize,
                    activity.pageIndex, 1029, SearchResultActivity.registrationId);
        }
    }
}
