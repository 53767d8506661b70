/*
 * Keeps process-wide IM state in static fields: server hosts and ports, the signed-in user's
 * identity and tokens, feature flags, screen metrics, and shared collections for open activities,
 * queued messages and upload progress. Values are filled by setters and read back by getters, so a
 * getter called before its setter returns the initial value, mostly an empty string, false or
 * zero, and getAppContext returns null until setAppContext runs. A server time is derived by
 * adding a stored value to the local clock, fetched lazily from ImSettings while that value is
 * zero. reset clears the user-related fields, and a few flags are read from the MYCONFIG
 * preferences file instead of fields.
 */
package com.mivaro.mobile.ebuy.cloud.im.config;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.ImSettings;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

public class IMConstants {
	/**
	 * Counts for one upload plus a link to the view that shows them; the no-argument constructor
	 * gives total 100 and progress 0.
	 */
	public static class UploadProgressInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		public int total = 100;
		public int progress = 0;
		/**
		 * Held weakly so that an entry kept in the upload map does not keep a closed view alive;
		 * getShowView returns null when nothing was set or the view has been collected.
		 */
		private WeakReference<View> showView = null;
		public UploadProgressInfo(){
			this(100, 0);
		}
		public UploadProgressInfo(int total, int progress){
			this.total = total;
			this.progress = progress;
		}
		public View getShowView(){
			if(showView != null){
				return showView.get();
			}
			return null;
		}
		public void setShowView(View view){
			showView = new WeakReference<View>(view);
		}
		@Override
		public String toString() {
			// Prints the WeakReference object itself, not the view it points to.
			return "UploadProgressInfo [progress=" + progress + ", showView="
					+ showView + ", total=" + total + "]";
		}
		
	}
	private static long lastSyncTime;
	/**
	 * getServerTimeMillis adds this value to the local clock; zero counts as not set, so
	 * fetchServerTimeOffset then loads it from ImSettings.
	 */
	private static long serverTimeOffset;
	public static int maxUploadCount;
	private static float density;
	private static String userId = "";
	private static String userToken = "";
	private static String sessionKey = "";
	private static String nickName = "";
	private static String deviceId = "";
	private static String appVersion = "";
	private static boolean loggedIn = false;
	private static boolean showTips = true;
	private static boolean notifyEnabled = false;
	private static boolean debugMode = false;
	private static boolean chatEnabled = false;
	private static boolean voiceEnabled = false;
	private static boolean firstRun = false;
	private static boolean emojiEnabled = false;
	private static boolean pushEnabled = false;
	private static int retryCount = 0;
	private static Context appContext;
	private static String authToken = "";
	private static int unreadCount = 0;
	private static String shopName = "";
	private static String cityCode = "";
	private static String lastPhone = null;
	private static String groupId = "";
	private static Product currentProduct = null;
	
	/**
	 * These collections are created once and handed out by their getters as the same mutable
	 * instances, so changes made by one caller are seen by all; nothing here synchronizes access.
	 */
	private static HashSet<Activity> activeActivities = new HashSet<Activity>();
	private static boolean inForeground = false;
	private static LinkedList<String> pendingMessages = new LinkedList<String>();
	private static HashMap<String,UploadProgressInfo> uploadProgressMap = new HashMap<String, IMConstants.UploadProgressInfo>();
	private static Map<String,String> extraParams = new HashMap<String, String>();
	
	private static String shareSource = "";// 默认为空
	private static String searchFriendTab = "searchFriend";

	private static String newFriendActivity = "outnewfriendactivity";// 默认值
	
	/** 服务器地址：CAB、OFS(文件)、IMP(XMPP)、Nginx */
	private static String cabIp = "";
	private static String cabPort = "";
	private static String ofsIp = "";
	private static String ofsPort = "";
	private static String impIp = "";
	private static String impPort = "";
	private static String nginxIp = "";
	private static String nginxPort = "";
	private static String accountName = "";
	private static String userInfoKey = "";
	private static boolean loginReady = false;
	private static boolean serverConfigLoaded = false;
	private static boolean nameCardLoaded = false;
	private static int screenWidth;
	public static int screenHeight;

	public static String getCabIp() {
		return cabIp;
	}

	public static void setCabIp(String cabIp) {
		IMConstants.cabIp = cabIp;
	}

	public static String getCabPort() {
		return cabPort;
	}

	public static void setCabPort(String cabPort) {
		IMConstants.cabPort = cabPort;
	}

	/** CAB 服务（用户设置等 servlet）的主机与端口 */
	public static String getServerHost() {
		// Same field as getCabIp, and getServerPort below returns cabPort like getCabPort, so
		// setCabIp and setCabPort feed both pairs of getters.
		return cabIp;
	}

	public static String getServerPort() {
		return cabPort;
	}

	public static void setOfsIp(String ofsIp) {
		IMConstants.ofsIp = ofsIp;
	}

	public static void setOfsPort(String ofsPort) {
		IMConstants.ofsPort = ofsPort;
	}

	/** 文件服务器（上传/下载）的主机与端口 */
	public static String getOfsHost() {
		return ofsIp;
	}

	public static String getOfsPort() {
		return ofsPort;
	}

	public static void setImpIp(String impIp) {
		IMConstants.impIp = impIp;
	}

	public static void setImpPort(String impPort) {
		IMConstants.impPort = impPort;
	}

	public static String getNginxIp() {
		return nginxIp;
	}

	public static void setNginxIp(String nginxIp) {
		IMConstants.nginxIp = nginxIp;
	}

	public static String getNginxPort() {
		return nginxPort;
	}

	public static void setNginxPort(String nginxPort) {
		IMConstants.nginxPort = nginxPort;
	}

	public static void setAccountName(String accountName) {
		IMConstants.accountName = accountName;
	}

	public static void setUserInfoKey(String userInfoKey) {
		IMConstants.userInfoKey = userInfoKey;
	}

	public static void setLoginReady(boolean loginReady) {
		IMConstants.loginReady = loginReady;
	}

	public static void setServerConfigLoaded(boolean serverConfigLoaded) {
		IMConstants.serverConfigLoaded = serverConfigLoaded;
	}

	public static void setNameCardLoaded(boolean nameCardLoaded) {
		IMConstants.nameCardLoaded = nameCardLoaded;
	}

	public static void setScreenWidth(int screenWidth) {
		IMConstants.screenWidth = screenWidth;
	}

	/** CAB 接口鉴权用的登录令牌 */
	public static String getAuthInfo() {
		// Returns authToken from setAuthToken, which is a separate field from userToken; reset
		// clears userToken but leaves this one.
		return authToken;
	}

	public static void setVoiceEnabled(boolean voiceEnabled) {
		IMConstants.voiceEnabled = voiceEnabled;
	}

	public static boolean isInForeground() {
		return inForeground;
	}

	public static void setInForeground(boolean inForeground) {
		IMConstants.inForeground = inForeground;
	}

	public static void setGroupId(String groupId) {
		IMConstants.groupId = groupId;
	}
	
	public static String getGroupId() {
		return groupId;
	}
	
	public static int getUnreadCount() {
		return unreadCount;
	}
	public static void setUnreadCount(int unreadCount) {
		IMConstants.unreadCount = unreadCount;
	}

	public static HashSet<Activity> getActiveActivities() {
		return activeActivities;
	}

	public static LinkedList<String> getPendingMessages() {
		return pendingMessages;
	}

	public static HashMap<String, UploadProgressInfo> getUploadProgressMap() {
		return uploadProgressMap;
	}

	public static Map<String, String> getExtraParams() {
		return extraParams;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void setCityCode(String cityCode) {
		IMConstants.cityCode = cityCode;
	}

	public static void setShopName(String shopName) {
		IMConstants.shopName = shopName;
	}

	public static String getCityCode() {
		return cityCode;
	}

	public static String getShopName() {
		return shopName;
	}

	public static void setLastSyncTime(long lastSyncTime) {
		IMConstants.lastSyncTime = lastSyncTime;
	}

	public static void setAppContext(Context appContext) {
		IMConstants.appContext = appContext;
	}

	public static void setAuthToken(String authToken) {
		IMConstants.authToken = authToken;
	}

	public static void setDensity(float density) {
		IMConstants.density = density;
	}

	public static void setPushEnabled(boolean pushEnabled) {
		IMConstants.pushEnabled = pushEnabled;
	}

	public static void setEmojiEnabled(boolean emojiEnabled) {
		IMConstants.emojiEnabled = emojiEnabled;
	}

	public static void setUserId(String userId) {
		IMConstants.userId = userId;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserToken(String userToken) {
		IMConstants.userToken = userToken;
	}

	public static void setChatEnabled(boolean chatEnabled) {
		IMConstants.chatEnabled = chatEnabled;
	}

	public static void setLoggedIn(boolean loggedIn) {
		IMConstants.loggedIn = loggedIn;
	}

	public static String getSessionKey() {
		return sessionKey;
	}

	public static void setNickName(String nickName) {
		IMConstants.nickName = nickName;
	}

	public static void setDeviceId(String deviceId) {
		IMConstants.deviceId = deviceId;
	}

	public static void setAppVersion(String appVersion) {
		IMConstants.appVersion = appVersion;
	}

	public static void setSessionKey(String sessionKey) {
		IMConstants.sessionKey = sessionKey;
	}

	public static void setNotifyEnabled(boolean notifyEnabled) {
		IMConstants.notifyEnabled = notifyEnabled;
	}

	public static void setShowTips(boolean showTips) {
		IMConstants.showTips = showTips;
	}

	public static String getUserToken() {
		return userToken;
	}

	public static String getNickName() {
		return nickName;
	}

	public static void setShareSource(String shareSource) {
		IMConstants.shareSource = shareSource;
	}

	public static String getShareSource() {
		return shareSource;
	}

	public static void setSearchFriendTab(String searchFriendTab) {
		IMConstants.searchFriendTab = searchFriendTab;
	}

	public static String getNewFriendActivity() {
		return newFriendActivity;
	}

	public static void setNewFriendActivity(String newFriendActivity) {
		IMConstants.newFriendActivity = newFriendActivity;
	}
	
	public static long getServerTimeMillis(){
		// Local clock plus the stored value; for example a local time of 1,000,000 ms and a stored
		// 5,000 give 1,005,000.
		return System.currentTimeMillis() + fetchServerTimeOffset();
	}
	
	public static void syncServerTime(long nowMillis){
		// Stores the argument unchanged as the value that getServerTimeMillis adds to the local
		// clock; passing 0 makes the next read fall back to ImSettings.
		setServerTimeOffset(nowMillis);
	}
	
	public static String getFirstSelectUpload(Context context) {
		// Reads first_selectupload from the MYCONFIG preferences, defaulting to "0" when absent;
		// the cast requires the stored value to be a String.
		return (String)SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.MYCONFIG, "first_selectupload", "0");
	}
	
	public static long fetchServerTimeOffset(){
		// If ImSettings also returns 0 the field stays 0 and this lookup repeats on every call;
		// once nonzero, the cached value is returned without asking again.
		if (IMConstants.getServerTimeOffset() == 0) {// 没有更新,以保证时间同步
			IMConstants.setServerTimeOffset(ImSettings.getInstance().getServiceTime());
		}
		return IMConstants.getServerTimeOffset();
	}
	
	public static boolean isAuthorized(Context context) {
		// Defaults to false when the Auth key is missing; the cast and unboxing require the stored
		// value to be a Boolean.
		Boolean auth = (Boolean)SharedPreferencesUtil.getValue(FileType.MYCONFIG, "Auth", false);
		return auth;
	}
	/**
	 * Whether the phone contacts may be uploaded: the user allowed it (the Auth flag that is set
	 * when they agree to the upload).
	 */
	public static boolean shouldUploadContacts(Context context) {
		// Delegates to isAuthorized, so the same Auth flag gates both checks.
		return isAuthorized(context);
	}

	/**
	 * Clears the account in UserSessionManager and the user-related fields; string fields become
	 * null rather than the empty strings they start with, so callers of getUserId, getUserToken,
	 * getShopName, getCityCode or getShareSource must handle null afterwards. searchFriendTab and
	 * showTips go back to their initial values. Server addresses, authToken, sessionKey, nickName,
	 * groupId, unreadCount, the shared collections and the time value are left as they are.
	 */
	public static void reset() {
		UserSessionManager.getInstance().setAccountId(null);
		UserSessionManager.getInstance().setAccountInfo((AccountInfo) null);
		setPushEnabled(false);
		setNotifyEnabled(false);
		setShareSource(null);
		setUserId(null);
		setUserToken(null);
		setDeviceId(null);
		setAppVersion(null);
		setShopName(null);
		setCityCode(null);
		setChatEnabled(false);
		setLoggedIn(false);
		setSearchFriendTab("searchFriend");
		setEmojiEnabled(false);
		setLastSyncTime(0l);
		setVoiceEnabled(false);
		setShowTips(true);
	}

	/**
	 * Private accessors keep the time value reachable only through syncServerTime and
	 * fetchServerTimeOffset.
	 */
	private static long getServerTimeOffset() {
		return serverTimeOffset;
	}
	private static void setServerTimeOffset(long serverNowTime){
		serverTimeOffset = serverNowTime;
	}
	
}
