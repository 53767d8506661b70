/*
 * Runs one nearby-people search off the UI thread. It posts the XML from
 * SearchManager.buildSearchXml, parses the persons, gives each one that has an owner id a 120-size
 * head image URL, and reports to the handler registered under messageKey. A server return code of
 * "0" sends the list with the total in arg2. Any other code sends a null object with arg1 262. A
 * non-200 HTTP status broadcasts a search_near_people intent with no extras instead.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.c;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.base.HandlerNotificationManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.bean.NearbyPerson;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageUrls;
import com.mivaro.mobile.ebuy.cloud.im.xml.ResolveResultXML;

import java.util.List;

class NearbySearchTask implements Runnable {
	final SearchManager owner;
	private final String longitude;
	private final String latitude;
	private final String userType;
	private final String sexType;
	private final String startIndex;
	private final String maxLength;
	private final int messageWhat;
	private final String messageKey;

	NearbySearchTask(SearchManager owner, String longitude, String latitude, String userType, String sexType,
			String startIndex, String maxLength, int messageWhat, String messageKey) {
		this.owner = owner;
		this.longitude = longitude;
		this.latitude = latitude;
		this.userType = userType;
		this.sexType = sexType;
		this.startIndex = startIndex;
		this.maxLength = maxLength;
		this.messageWhat = messageWhat;
		this.messageKey = messageKey;
	}

	@Override
	public void run() {
		String postdata = owner.buildSearchXml(longitude, latitude, userType, sexType, startIndex, maxLength);
		HttpResult result = CabHttpClient.postWithAuth(CabServerUrls.getSearchNearbyUrl(), postdata,
				IMConstants.getShareSource());
		if (result.getCode() == 200) {
			LogUtil.logVerbose(SearchManager.TAG, "@searchNearPeople.response:" + result);
			List<NearbyPerson> resultList = ResolveResultXML.parseNearbyPersons(result.getResult());
			// Icon URLs are set before the return code is checked. Persons with an empty owner id
			// keep their existing icon path.
			for (NearbyPerson person : resultList) {
				if (!TextUtils.isEmpty(person.getOwerId())) {
					String pricode = "cmf";
					person.setFriendIconPath(HeadImageUrls.buildHeadImageUrl(person.getOwerId(), person.getIndex(),
							pricode, 120));
				}
			}
			if (ResolveResultXML.parseRetCode(result.getResult()).equals("0")) {
				Message msg = new Message();
				msg.arg1 = 257;
				msg.obj = resultList;
				msg.what = messageWhat;
				// Integer.valueOf throws NumberFormatException if the total string from
				// ResolveResultXML is null or not a decimal number, which ends this run without
				// notifying the handler.
				msg.arg2 = Integer.valueOf(ResolveResultXML.getUserTotalSize());
				HandlerNotificationManager.getInstance().notifyById(messageKey, msg);
			} else
				MessageSender.sendWithArg1(null, 262, messageWhat, messageKey);
		} else {
			Intent netearsSearchFail = new Intent("search_near_people");
			StorePlusApplication.getInstance().getApplicationContext().sendBroadcast(netearsSearchFail);
		}
	}
}
