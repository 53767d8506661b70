/*
 * Runs on the task pool to upload the user's position. It posts the location XML built by
 * SearchManager to the set-location URL with authentication. On HTTP 200 it sends the parsed
 * return code with arg1 257, using what as the message type and callback as the key. Any other
 * status sends nothing, so the caller gets no reply.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.c;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.xml.ResolveResultXML;

class LocationUpdateTask implements Runnable {
	final SearchManager owner;
	private final String longitude;
	private final String latitude;
	private final int what;
	private final String callback;

	LocationUpdateTask(SearchManager owner, String longitude, String latitude, int what, String callback) {
		this.owner = owner;
		this.longitude = longitude;
		this.latitude = latitude;
		this.what = what;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpResult result = CabHttpClient.postWithAuth(CabServerUrls.getSetUserLocationUrl(),
				owner.buildLocationXml(longitude, latitude), IMConstants.getShareSource());
		if (result.getCode() == 200) {
			MessageSender.sendWithArg1(ResolveResultXML.parseRetCode(result.getResult()),
					257, what, callback);
		}
	}
}
