/*
 * Static helpers that set up and tear down a user's login session. They copy server addresses from
 * the Android account and shared preferences into IMConstants and CabServerUrls, start the IM
 * login through XmppManager, and release databases, DAO singletons and services on logout or exit.
 * initSession() fills IMConstants from the account's user data, saves the nginx values, picks a
 * random emotion server and hands off to startImSession(), which logs in, watches contacts and may
 * fetch the name card. loadAccountInfo() rebuilds the same state from saved data and is called by
 * initImModule(). logout() and exitApp() both release storage through clear().
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.GetUserNameCardResponse;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.etop.IMmessageProcessor;
import com.mivaro.mobile.ebuy.cloud.client.etop.MsgReceiver;
import com.mivaro.mobile.ebuy.cloud.client.etop.SendingMsgList;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.operator.LoginOpr;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.client.passport.LoginInfo.ServerInfo;
import com.mivaro.mobile.ebuy.cloud.common.base.HandlerNotificationManager;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.db.MonitoringContentObserver;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.MobileContactsManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.FriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MobileContactsDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.NewFriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.home.GetAvdsDataService;
import com.mivaro.mobile.ebuy.cloud.ui.initial.InitialService;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartActivity;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RetrofitError;

public class SessionManager {

	private static final String tag = SessionManager.class.getSimpleName();
	/**
	 * Set at the start of logout() and cleared near its end, so ensureLoggedOut() can tell that a
	 * logout is already under way.
	 */
	private static boolean loggingOut = false;
	/**
	 * Kept so registerObserver() can unregister the previous observer before adding a new one;
	 * null until the first registration.
	 */
	private static MonitoringContentObserver contentObserver;

	/**
	 * Watches the given URI and its descendants (notifyForDescendants is true) with a fresh
	 * MonitoringContentObserver. It first unregisters any earlier observer, so repeated IM starts
	 * leave only one registered.
	 */
	private static void registerObserver(String contactsUriString) {

		Uri contactsUri = Uri.parse(contactsUriString);
		ContentResolver cr = IMConstants.getAppContext()
				.getContentResolver();
		if (cr != null && contentObserver != null) {
			cr.unregisterContentObserver(contentObserver);
		}
		contentObserver = new MonitoringContentObserver(contactsUri);
		cr.registerContentObserver(contactsUri, true, contentObserver);
	}

	/**
	 * Runs after the user's own card is stored as a friend. When the friend type is 101 and the
	 * saved verify setting is "1" (also the default when unset), it stores "0" and pushes the
	 * settings through XmppManager. A null model, any other type or any other value changes
	 * nothing.
	 */
	private static void handleFriendAdded(Friends model) {
		if (model != null) {
			String verificationFlag = (String) SharedPreferencesUtil.getValue(
					FileType.IMSETTING, ConfigKeys.getUsedVerifyKey(), "1");
			if (101 == model.getFriendType()
					&& "1".equals(verificationFlag)) {
				LogUtil.logDebug(tag,
								"登录店员[" + model.getFriendId() + "]设置被加好友时不需要验证");
				SharedPreferencesUtil.putValue(FileType.IMSETTING,
						ConfigKeys.getUsedVerifyKey(), "0");
				XmppManager.getInstance().sendSettingInfo();
			}
		}
	}

	/**
	 * Ends the logged-in session but keeps the app running. It resets InitialService, releases IM
	 * storage via clear(), and drops the cached user bean, auto-logon flag, address id, saved
	 * login status, session id and cart flag. It then logs out of XMPP and stops the ads service,
	 * message sending, message processing and the voice notification.
	 */
	public static void logout() {
		// Raised before any step below, so ensureLoggedOut() calls made while they run do nothing.
		loggingOut = true;
		InitialService.resetStatus();
		clear();
		EnvConfig.getInstance()
				.getBeanStore()
				.putBean("userBean", null);
		EnvConfig.getInstance().putBooleanPreference("isAutoLogon",
				false);
		EnvConfig.getInstance().putStringPreference("addressId", "");
		SharedPreferencesUtil.putValue(FileType.IMP_LOGIN,
				ConfigKeys.getLoginStatusKey(), false);
		StorePlusApplication.getInstance().sessionId = "";
		ShoppingCartActivity.setCartFlag("0");
		IMConstants.setLoggedIn(false);
		// A RuntimeException from the XMPP logout is only logged, so the service and listener
		// shutdown that follows still runs.
		try {
			XmppManager.getInstance().logout();
		} catch (RuntimeException e) {
			LogUtil.logThrowable2("SessionUtils onLogout", e);
		}
		Context context = StorePlusApplication.getInstance();
		Intent service = new Intent(context, GetAvdsDataService.class);
		context.stopService(service);
		SendingMsgList.getInstance().stop();
		IMmessageProcessor.getInstance().onLogout();
		VoicePlayer.getInstance().cancelNotification();
		loggingOut = false;
		MsgReceiver.getInstance().resetDismissedMUC();
	}

	/**
	 * Shuts the whole application down. After prepareExit(), it records the logout, stops the XMPP
	 * and ads services and releases storage via clear(). Any exception there is logged, and the
	 * finally block still clears the foreground/background timestamps, marks the app as in
	 * background, cancels notification 101 and calls exit().
	 */
	public static void exitApp(final Context context) {
		StorePlusApplication.getInstance().prepareExit();
		try {
			// Runs first because it reads the cached user bean to tag the records as registered or
			// guest, and then clears that bean.
			saveLogoutRecord();
			InitialService.resetStatus();
			XmppManager.getInstance().stopXmppService();
			clear();
			Context appContext = StorePlusApplication.getInstance();
			Intent service = new Intent(appContext,
					GetAvdsDataService.class);
			appContext
					.stopService(service);
		} catch (Exception e) {
			// Logged rather than rethrown, so the caller never sees the failure; the finally block
			// runs either way.
			LogUtil.logThrowable2("SessionUtils onExit", e);
		} finally {
			EnvConfig.getInstance()
					.putStringPreference("appOnForegroundFirstTime",
							"");
			EnvConfig.getInstance()
					.putStringPreference("appOnForegroundMoreTime",
							"");
			EnvConfig.getInstance()
					.putStringPreference("appOnBackgroundTime",
							"");
			// 退出即应用退出后台
			StorePlusApplication.getInstance().inBackground = true;
			// 退出登录需要清楚掉系统推送的未清除消息
			NotificationManager notifyMag = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The same id that clear() cancels; it is cancelled again here because clear() is
			// skipped when an earlier step throws.
			notifyMag.cancel(101);
			StorePlusApplication.getInstance().exit();
		}
	}

	/**
	 * Calls logout() only when loggingOut is false, that is, when no logout() call has begun
	 * without yet reaching its end.
	 */
	public static void ensureLoggedOut() {
		if (!loggingOut) {
			logout();
		}
	}

	/**
	 * Stamps the logout on the local tables. Login type is "R" plus the logon id when a user bean
	 * is cached, and "G" with no name otherwise. table_userinfo also gets enddate as the current
	 * local time in yyyy-MM-dd HH:mm:ss, while table_crashinfo gets only the type and name.
	 */
	private static void saveLogoutRecord() {
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance()
				.getDbHelper();
		ContentValues cv = new ContentValues();
		UserBean ubean = (UserBean) EnvConfig.getInstance()
				.getBeanStore()
				.getBean("userBean");
		if (ubean == null) {
			cv.put("logintype", "G");
		} else {
			cv.put("logintype", "R");
			cv.put("loginname", ubean.logonId);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		cv.put("enddate", sdf.format(new Date()));

		// A null selection and null arguments make the update apply to every row of the table, and
		// the same holds for table_crashinfo below.
		dbHelper.update("table_userinfo", cv, null, null);

		ContentValues cvCrashInfo = new ContentValues();
		if (ubean == null) {
			cvCrashInfo.put("logintype", "G");
		} else {
			cvCrashInfo.put("logintype", "R");
			cvCrashInfo.put("loginname", ubean.logonId);
		}
		dbHelper.update("table_crashinfo", cvCrashInfo, null, null);

		// Cleared only after both updates have read the bean.
		EnvConfig.getInstance()
				.getBeanStore()
				.putBean("userBean", null);
	}

	/**
	 * Stores an AccountInfo carrying only the current account id when none is held; an existing
	 * account is left untouched. fetchUserNameCard() uses it when the card request fails or
	 * reports failure.
	 */
	public static void insertEmptyAccount() {
		if (UserSessionManager.getInstance().getAccountInfo() == null) {
			LogUtil.logDebug("checkToInsertEmptyAccount",
					"no account exist, insert empty one");
			AccountInfo emptyAccount = new AccountInfo();
			emptyAccount.setId(UserSessionManager.getInstance().getAccountId());
			UserSessionManager.getInstance().setAccountInfo(emptyAccount);
			UserSessionManager.getInstance().saveAccountInfo();
		}
	}

	/**
	 * Stores the screen height, width and density and the given context in IMConstants. It then
	 * restores account and server settings via loadAccountInfo(), initialises the IM database, and
	 * loads the emoji data on a thread named initEmojThread. The context is set before that thread
	 * starts because EmojiInitRunnable reads it from IMConstants.
	 */
	public static void initImModule(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		float density = dm.density;
		IMConstants.screenHeight = height;
		IMConstants.setScreenWidth(width);
		IMConstants.setDensity(density);
		IMConstants.setAppContext(context);
		loadAccountInfo(context);
		EntryDbHelper.initIMDB(context);
		final XmlParser xmlParser = XmlParser.getInstance();
		// The thread is never joined, so emoji data may still be loading when this method returns.
		new Thread(new EmojiInitRunnable(xmlParser),
				"initEmojThread").start();
	}

	/**
	 * Restores session settings without a fresh login. The account id and CAB/OFS addresses come
	 * from the Android account's user data, the auth token from UserSessionManager, and the nginx
	 * values from the IMP_LOGIN preferences that initSession() saved. It then creates the user's
	 * cache folders, sets up the CAB URLs and emotion server, and copies seven EnvConfig URLs into
	 * reserve slots A to G.
	 */
	public static void loadAccountInfo(Context context) {
		AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
		UserSessionManager.getInstance().setAccountId(
				AccountUtils.getAccountUserData(am, "ACCOUNT_ID"));
		IMConstants.setAuthToken(UserSessionManager.getInstance().getAuthToken());
		IMConstants.setCabIp(AccountUtils.getAccountUserData(am, "CABINFO_IP"));
		IMConstants.setCabPort(AccountUtils.getAccountUserData(am, "CABINFO_PORT"));
		IMConstants.setOfsIp(AccountUtils.getAccountUserData(am, "OFSINFO_IP"));
		IMConstants.setOfsPort(AccountUtils.getAccountUserData(am, "OFSINFO_PORT"));
		// Nginx values come from preferences rather than the account, and default to "" when never
		// saved.
		IMConstants.setNginxIp((String) SharedPreferencesUtil
				.getValue(FileType.IMP_LOGIN, ConfigKeys.getNginxIpKey(), ""));
		IMConstants.setNginxPort((String) SharedPreferencesUtil
				.getValue(FileType.IMP_LOGIN, ConfigKeys.getNginxPortKey(), ""));
		CacheFolders.createUserDirs(UserSessionManager.getInstance().getAccountId());

		ServerInfo serverInfo = new ServerInfo();
		serverInfo.setIp(IMConstants.getCabIp());
		serverInfo.setPort(IMConstants.getCabPort());
		CabServerUrls.initServerUrls(serverInfo);
		// A comma-separated list of hosts.
		String serverListStr = IMConstants.getNginxIp();
		// pick one of the comma-separated servers at random
		String current_ftp = serverListStr.split(",")[(int) (Math.random() * serverListStr.split(",").length)];
		String number = IMConstants.getNginxPort();
		if (!TextUtils.isEmpty(current_ftp) && !TextUtils.isEmpty(number)) {
			EnvConfig.setEmotionServerUrl("http://" + current_ftp
					+ ":" + number);
		} else if (!TextUtils.isEmpty(current_ftp) && TextUtils.isEmpty(number)) {
			EnvConfig.setEmotionServerUrl("http://"
					+ current_ftp);
		}
		CabServerUrls.setReserveUrlA(EnvConfig.getInstance()
				.getExpressionListUrl());
		CabServerUrls.setReserveUrlB(EnvConfig.getInstance()
				.getUserExpressionListUrl());
		CabServerUrls.setReserveUrlC(EnvConfig.getInstance()
				.getExpressionDetailUrl());
		CabServerUrls.setReserveUrlD(EnvConfig.getInstance()
				.getExpressionSyncUrl());
		CabServerUrls.setReserveUrlE(EnvConfig.getInstance()
				.getMessagesUrl());
		CabServerUrls.setReserveUrlF(EnvConfig.getInstance()
				.getUnreadMessagesUrl());
		CabServerUrls.setReserveUrlG(EnvConfig.getInstance()
				.getConfirmReadUrl());
	}

	/**
	 * Releases the IM database and per-user DAO singletons, clears notification 101 and shuts down
	 * the task manager. It needs IMConstants' context, so it must run before IMConstants.reset().
	 */
	public static void clear() {
		EntryDbHelper.release();

		android.app.NotificationManager mNotificationManager = (android.app.NotificationManager) IMConstants.getAppContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(101);

		IMConstants.reset();
		FriendsDao.clearInstance();
		GroupChatDao.release();
		GroupChatMemberDao.releaseInstance();
		MessageDb.releaseInstance();
		MobileContactsDbHelper.clearInstance();
		NewFriendsDao.clearInstance();
		SessionDao.releaseInstance();
		HandlerNotificationManager.getInstance().clear();
		TaskCoreManager.getInstance().shutdown();
	}

	/**
	 * Starts a session from the account's fresh server info. It reads the CAB, IMP, OFS and nginx
	 * addresses and the account name, copies them with the auth token into IMConstants, and saves
	 * the nginx values for loadAccountInfo(). It then sets up the CAB URLs and emotion server,
	 * starts the ads service, and continues in startImSession().
	 */
	public static void initSession() {
		AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
		// The account is looked up by type, and its user data holds every address read below.
		Account account = AccountUtils.findAccount(am,
				"com.mivaro.mobile.ebuy.cloud");
		String cabinfo_ip = am.getUserData(account,
				"CABINFO_IP");
		String cabinfo_port = am.getUserData(account,
				"CABINFO_PORT");
		String imp_ip = am.getUserData(account, "IMPINFO_IP");
		String imp_port = am.getUserData(account,
				"IMPINFO_PORT");
		String ofs_ip = am.getUserData(account,
				"OFSINFO_IP");
		String ofs_port = am.getUserData(account,
				"OFSINFO_PORT");
		String nginx_ip = am.getUserData(account,
				"NGINXINFO_IP");
		String nginx_port = am.getUserData(account,
				"NGINXINFO_PORT");
		String accountName = am.getUserData(account,
				"ACCOUNT_NAME");

		// Marks login as not ready while the server settings below are rewritten.
		IMConstants.setLoginReady(false);
		// 暂时没有使用
		IMConstants.setUserInfoKey("userInfo");
		IMConstants.setAuthToken(UserSessionManager.getInstance().getAuthToken());
		IMConstants.setCabIp(cabinfo_ip);
		IMConstants.setCabPort(cabinfo_port);
		IMConstants.setImpIp(imp_ip);
		IMConstants.setImpPort(imp_port);
		IMConstants.setOfsIp(ofs_ip);
		IMConstants.setOfsPort(ofs_port);
		IMConstants.setAccountName(accountName);
		IMConstants.setNginxIp(nginx_ip);
		IMConstants.setNginxPort(nginx_port);
		// Persisted so loadAccountInfo() can rebuild the emotion server URL later from preferences
		// alone.
		SharedPreferencesUtil.putValue(FileType.IMP_LOGIN, ConfigKeys.getNginxIpKey(),
				ListUtils.toStringValue((Object) IMConstants.getNginxIp()));
		SharedPreferencesUtil.putValue(FileType.IMP_LOGIN, ConfigKeys.getNginxPortKey(),
				ListUtils.toStringValue((Object) IMConstants.getNginxPort()));

		ServerInfo serverInfo = new ServerInfo();
		serverInfo.setIp(cabinfo_ip);
		serverInfo.setPort(cabinfo_port);
		CabServerUrls.initServerUrls(serverInfo);

		// pick one of the comma-separated servers at random
		String current_ftp = nginx_ip.split(",")[(int) (Math.random() * nginx_ip.split(",").length)];
		if (!TextUtils.isEmpty(current_ftp) && !TextUtils.isEmpty(nginx_port)) {
			EnvConfig.setEmotionServerUrl("http://" + current_ftp
					+ ":" + nginx_port);
		} else if (!TextUtils.isEmpty(current_ftp) && TextUtils.isEmpty(nginx_port)) {
			EnvConfig.setEmotionServerUrl("http://"
					+ current_ftp);
		}
		LogUtil.logInfo(tag, "EMOTIONURI= "
				+ EnvConfig.getEmotionUri());
		// Raised only once the CAB URLs and emotion server are in place.
		IMConstants.setServerConfigLoaded(true);

		Context ctx = StorePlusApplication.getInstance();
		Intent service = new Intent(ctx, GetAvdsDataService.class);
		ctx.startService(service);
		// False when the saved status was never set true or was reset by logout(), which writes
		// false.
		boolean loginStatus = (Boolean) SharedPreferencesUtil.getValue(
				FileType.IMP_LOGIN, ConfigKeys.getLoginStatusKey(), false);
		LogUtil.logInfo(tag, "loginStatus:" + loginStatus);

		// Only in that case are the base and user cache folders created and the IM database opened
		// here.
		if (!loginStatus) {
			LogUtil.logDebug(tag, "create folder");
			CacheFolders.createBaseDirs(UserSessionManager.getInstance().getAccountId());
			CacheFolders.createUserDirs(UserSessionManager.getInstance().getAccountId());
			LogUtil.logDebug(tag, "init im");
			LogUtil.logDebug(tag, "open db");
			EntryDbHelper.getInstance().open();
			LogUtil.logDebug(tag, "check account info in db");
		}

		startImSession();
	}

	/**
	 * Sends the XMPP login with the account id, the Base64-encoded auth token and the IMP
	 * host:port. It then registers the contacts observer, uploads contacts when IMConstants says
	 * so, fetches the name card only when the saved login status is false, and requests user
	 * emotion thumbnails.
	 */
	private static void startImSession() {

		LogUtil.logDebug(tag, "@initIm");
		AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
		String imAccountId = AccountUtils.getAccountUserData(am,
				"ACCOUNT_ID");
		String accessToken = UserSessionManager.getInstance().getAuthToken();
		// Host "h" and port "5222" give "h:5222"; a null value is formatted as the text "null".
		String impInfo = String
				.format("%s:%s",
						AccountUtils.getAccountUserData(am,
								"IMPINFO_IP"),
						AccountUtils.getAccountUserData(am,
								"IMPINFO_PORT"));
		// A null token becomes the literal "error", so getBytes() and the encoding below always
		// have a value.
		if (accessToken == null) {
			accessToken = "error";
		}
		// the saved login status as it was before this login, whose authentication saves it true (on a
		// busy device that can happen before the name card's check below)
		boolean adImeedded = (Boolean) SharedPreferencesUtil
				.getValue(
						FileType.IMP_LOGIN,
						ConfigKeys.getLoginStatusKey(),
						false);
		// The token's bytes use the platform default charset before Base64 encoding.
		XmppManager.getInstance().process(
				new LoginOpr(imAccountId, Base64Encoder
						.encode(accessToken.getBytes()), impInfo, "easier"));

		// Registered on every IM start; registerObserver() removes the previous observer first.
		registerObserver(ContactsContract.Contacts.CONTENT_URI.toString());
		if (IMConstants.shouldUploadContacts(IMConstants.getAppContext())) {
			LogUtil.logDebug(tag, "@initIm.uploadContacts");
			MobileContactsManager.getInstance().sendRequestWithType(
					1038, null, 1);
		}
		// fetchUserNameCard() holds the response object in hand when it returns, so this call
		// waits for the request.
		if (!adImeedded) {
			LogUtil.logDebug(tag, "@initIM.doAsyncGetUserInfo");
			fetchUserNameCard();
		}
		LogUtil.logDebug(tag, "@initIm.queryUserExpressionList");
		EmotionManager.getInstance().requestEmotionThumb(
				1057,
				null, "1", "20");
	}

	/**
	 * Fetches the current account's name card. On flag "1" it builds and saves an AccountInfo,
	 * stores the same user as a friend, and applies handleFriendAdded(). On any other flag, or on
	 * a RetrofitError, it falls back to insertEmptyAccount().
	 */
	private static void fetchUserNameCard() {
		try {
			String targetUserId = UserSessionManager.getInstance().getAccountId();
			GetUserNameCardResponse nameCardResponse = ApiClient.getInstance()
					.getUserNameCard(targetUserId, null);
			// Any flag other than "1" is treated as failure.
			if (nameCardResponse.getSuccessFlg().equals("1")) {
				AccountInfo account = new AccountInfo(nameCardResponse.getNameCard());
				UserSessionManager.getInstance().setAccountInfo(account);
				UserSessionManager.getInstance().saveAccountInfo();
				// 插入好友信息
				Friends friends = new Friends();
				friends.setFriendId(account.getId());
				friends.setFriendName(account.getNickName());
				friends.setFriendSex(account.getGenderAsInt());
				friends.setFriendNote(account.getSignature());
				friends.setFriendType(account.getUserType());
				friends.setIndex(account.getSysHeadPicNum());
				friends.setOwerId(account.getSysHeadPicFlag());
				friends.setFriendPhone(account.getPhone());
				friends.setFriendLocation(account.getLocation());
				friends.setUpdateTime(account.getUpdateTime());
				friends.setFriendIconPath(account.getIconUrl());
				friends.setFriendImagePath(account.getImageUrl());

				// Saved before handleFriendAdded(), which reads only the friend type and id.
				FriendManager.getInstance().saveFriend(friends);
				handleFriendAdded(friends);
			} else {
				insertEmptyAccount();
			}
		} catch (RetrofitError error) {
			// Only RetrofitError is caught here; the failure is logged and an id-only account is
			// stored instead.
			LogUtil.logThrowable2("initIm", error);
			insertEmptyAccount();
		}
		// Set after success and after a handled failure alike, so it means the attempt finished,
		// not that it succeeded.
		IMConstants.setNameCardLoaded(true);

	}
}
