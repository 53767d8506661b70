/*
 * Sends a clear-interest request, either for every entry with "*" or for the given ids. On success
 * it tells the UI handler with 321 and then posts a ListRefreshTask that calls
 * notifyDataSetChanged on the adapter; failures send 322.
 */
package com.mivaro.mobile.ebuy.cloud.list;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.ClearInterestRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.FavoriteListAdapter;

import java.util.Map;

public final class ListRefresher implements DefaultJsonListener {

    private BaseResponseHandler requester;
    /**
     * Package-private so ListRefreshTask can read it when it runs.
     */
    FavoriteListAdapter adapter;
    private Handler handler;

    public ListRefresher(Handler uiHandler, FavoriteListAdapter favoriteListAdapter) {
        this.handler = uiHandler;
        this.adapter = favoriteListAdapter;
        this.requester = new JsonResponseHandler(this);
    }

    public void loadAll() {
        ClearInterestRequest request = new ClearInterestRequest(requester);
        request.setCatEntryId("*");
        request.executeAsync();
    }

    public void loadByKeyword(String partWids) {
        ClearInterestRequest request = new ClearInterestRequest(requester);
        request.setCatEntryId(partWids);
        request.executeAsync();
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonData) {
        // The reply contents are not read; any successful parse counts. The 321 message is queued
        // before the refresh task on the same handler, so it is handled first.
        handler.sendEmptyMessage(321);
        handler.post(new ListRefreshTask(this));
        LogUtil.logMessage(this, "onParseOver");
    }

    @Override
    public void onError(int code, String msg) {
        handler.sendEmptyMessage(322);
    }
}
