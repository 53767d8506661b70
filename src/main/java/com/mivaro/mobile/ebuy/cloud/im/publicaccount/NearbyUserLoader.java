/*
 * Feeds a paging list with nearby users, 20 per page. requestPage turns a page number into an
 * offset and starts a SearchManager search, using the location and filter values in the Bundle.
 * The result arrives outside this class and must be passed to handleResult. handleResult forwards
 * it to the callback saved by the first requestPage call.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import android.os.Bundle;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.ui.store.c.SearchManager;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.DataLoadCallback;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.PageRequester;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.ArrayList;

public class NearbyUserLoader implements PageRequester {

	private DataLoadCallback callback;

	private int offset = 0;

	private String sourceId = "";

	private Bundle args;

	public NearbyUserLoader(String sourceId, Bundle args) {
		this.args = args;
		this.sourceId = sourceId;
	}

	private void requestNearbyUsers() {
		// With null args no search is sent for the page.
		if (args != null) {
			String type = args.getString("userType");
			String sex = args.getString("sexType");
			String longitude = args.getString("longitude");
			String latitude = args.getString("latitude");
			SearchManager.getInstance().searchNearPeople(longitude, latitude, type, sex, String.valueOf(offset),
					String.valueOf(20), 1030, sourceId);
		}
	}

	@Override
	public void requestPage(int page, DataLoadCallback callback) {
		// Only the first callback is kept; later ones are ignored.
		if (this.callback == null) {
			this.callback = callback;
		}
		// Pages are 1-based: page 1 gives offset 0, and page 3 gives offset 40.
		offset = (page - 1) * 20;
		requestNearbyUsers();
	}

	public void handleResult(Message msg) {
		// When arg1 is 257, obj is read as the user list. An empty list is reported with a count
		// of 0. Any other arg1 reports null with Integer.MAX_VALUE.
		if (msg.arg1 == 257) {
			ArrayList nearbyUsers = (ArrayList) msg.obj;
			if (!ListUtils.isEmpty(nearbyUsers)) {
				callback.onDataLoaded(nearbyUsers, Integer.MAX_VALUE);
			} else {
				callback.onDataLoaded(null, 0);
			}
		} else {
			callback.onDataLoaded(null, Integer.MAX_VALUE);
		}
	}

}
