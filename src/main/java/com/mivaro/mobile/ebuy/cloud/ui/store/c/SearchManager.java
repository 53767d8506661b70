/*
 * Singleton behind the store search screens. uploadLocation and searchNearPeople queue
 * LocationUpdateTask and NearbySearchTask on TaskCoreManager. Those tasks call back into
 * buildLocationXml and buildSearchXml on the worker thread, so results come later through message
 * handlers, not as return values. queryShop and followPublicAccount start a NameCardLoader or a
 * SubscribeTask from the caller's thread. subscribePublic stores a followed public account both as
 * a friend and in the public-account store.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.c;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.PublicAccountManager;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.NameCardLoader;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.SubscribeTask;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.model.UserCard;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;

public class SearchManager {
	private static SearchManager instance;

	/**
	 * Creates the instance lazily under the class lock, and takes the lock on every call, even
	 * after the instance exists.
	 */
	public static SearchManager getInstance() {
		synchronized (SearchManager.class) {
			if (instance == null)
				instance = new SearchManager();
		}
		return instance;
	}

	private SearchManager() {
	}

	/**
	 * 构建上传位置XML
	 */
	String buildLocationXml(String longitude, String latitude) {
		// setTime is read when the XML is built, which for uploads happens inside
		// LocationUpdateTask.run, not when uploadLocation is called. Values are inserted as given,
		// so longitude 118.7 becomes <longitude>118.7</longitude>.
		String userId = " <userId>" + UserSessionManager.getInstance().getAccountId() + "</userId>";
		String longitudeXml = " <longitude>" + longitude + "</longitude>";
		String latitudeXml = " <latitude>" + latitude + "</latitude>";
		String setTime = " <setTime>" + System.currentTimeMillis() + "</setTime>";
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" + userId + longitudeXml + latitudeXml + setTime
				+ "</root>";
	}

	/**
	 * 构建搜索XML
	 * 
	 * @param userType
	 *            搜索类型
	 * @param sexType
	 *            性别
	 */
	final String buildSearchXml(String longitude, String latitude, String userType, String sexType,
			String startIndex, String maxLength) {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<root>");
		xml.append(" <userId>" + UserSessionManager.getInstance().getAccountId() + "</userId>");
		// An empty or "0" userType or sexType is left out of the request. For example, userType
		// "2" with sexType "0" adds only <userType>2</userType> between userId and startIndex.
		if (!TextUtils.isEmpty(userType) && !userType.equals("0"))
			xml.append(" <userType>" + userType + "</userType>");
		if (!TextUtils.isEmpty(sexType) && !sexType.equals("0"))
			xml.append(" <sexType>" + sexType + "</sexType>");
		xml.append(" <startIndex>" + startIndex + "</startIndex>");
		xml.append(" <maxLength>" + maxLength + "</maxLength>");
		xml.append(" <longitude>" + longitude + "</longitude>");
		xml.append(" <latitude>" + latitude + "</latitude>");
		xml.append("</root>");
		LogUtil.logVerbose("search", xml.toString());
		return xml.toString();
	}

	public NameCardLoader queryShop(String shopIdOrUrl, Handler callbackHandler, Activity fromContext) {
		// Empty or null input returns null and creates no loader. Otherwise the loader is started
		// with an empty second argument before it is returned.
		if (TextUtils.isEmpty(shopIdOrUrl)) {
			return null;
		}
		NameCardLoader loader;
		loader = new NameCardLoader(callbackHandler, fromContext);
		loader.onResult(shopIdOrUrl, "");
		return loader;

	}

	public void uploadLocation(int startIndex, String longitude, String latitude, String logTag) {
		// The startIndex argument becomes the task's message what, and logTag becomes the key the
		// result is sent to.
		TaskCoreManager.getInstance().submit(new LocationUpdateTask(this, longitude, latitude, startIndex, logTag));
	}

	/**
	 * Also used by NearbySearchTask for its response log.
	 */
	static final String TAG = SearchManager.class.getSimpleName();

	public void searchNearPeople(String longitude, String latitude, String userType, String sexType, String startIndex,
			String maxLength, int messageWhat, String messageKey) {
		TaskCoreManager.getInstance().submit(
				new NearbySearchTask(this, longitude, latitude, userType, sexType, startIndex, maxLength, messageWhat,
						messageKey));
	}

	public void subscribePublic(UserCard uc) {
		// A null card is ignored, and so is one whose isFollowed is "0". A card with no name card,
		// or with a null isFollowed, throws NullPointerException here.
		if (uc != null && !uc.getNameCard().getIsFollowed().equals("0")) {
			UserCard.NameCard nameCard = uc.getNameCard();
			String accountUrl = ImageUrlBuilder.buildFollowHeadPicUrl(nameCard.getUserId(),
					nameCard.getSysHeadPicFlag(), nameCard.getSysHeadPicNum(), "120");
			Friends acc = new Friends(nameCard.getUserId(), nameCard.getUserNickName(), nameCard.getUserRemarkName(),
					0, nameCard.getSignature(), 1, "", "", "", accountUrl, "",
					1, 0, 1, System.currentTimeMillis(), null,
					nameCard.getAutheInfo(), 0, null, null);
			// 保存公共号信息
			if (FriendManager.getInstance().getFriend(nameCard.getUserId()) == null) {
				FriendManager.getInstance().insertFriend(acc);
				LogUtil.logInfo(TAG, "\u5165\u53e3subscribePublic\u65b9\u6cd5");
			} else {
				FriendManager.getInstance().updateFriend(acc);
				LogUtil.logInfo(TAG, "\u5165\u53e3subscribePublic\u65b9\u6cd5");
			}
			
			// The account is also saved as a public account with follow status "1", and its type
			// comes from the card's user flag.
			MyPublicAccount mpa = new MyPublicAccount();
			mpa.setFollowStatus("1");
			mpa.setSignature(nameCard.getSignature());
			mpa.setSysHeadPicFlag(nameCard.getSysHeadPicFlag()); 
			mpa.setSysHeadPicNum(nameCard.getSysHeadPicNum());
			mpa.setUserId(nameCard.getUserId());
			mpa.setUserNickName(nameCard.getUserNickName());
			mpa.setUserType(nameCard.getUserFlag());
			PublicAccountManager.getInstance().saveAccount(mpa); 
		} 
	}

	public void followPublicAccount(String uid, Handler HandlerCallBack) {
		// An empty uid does nothing. Otherwise a SubscribeTask is given the handler and started
		// with "1".
		if (!TextUtils.isEmpty(uid)) {
			SubscribeTask task = new SubscribeTask(HandlerCallBack);
			task.onResult(uid, "1");
		}
	}
}
