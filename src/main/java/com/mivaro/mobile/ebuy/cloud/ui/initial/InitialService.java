/*
 * Background startup work whose progress is kept in a static status that the splash activity polls
 * through getStatus. A run marks the status INITING and clears stored accounts when no customer
 * number is saved. It then adjusts the image load model to the network, starts the XMPP service if
 * it is not bound, and posts an InitStatusEvent. Only with a valid auth token does the status
 * become INITED and the user session get set up.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial;

import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.B2cInfo;
import com.mivaro.mobile.ebuy.cloud.auth.SessionManager;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.SendingMsgList;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.datetime.DateTimeUtil;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import org.json.JSONException;

public class InitialService extends IntentService {
    private final static String TAG = InitialService.class.getSimpleName();
    /**
     * Shared by all instances and read by the activity; resetStatus returns it to NO_INITIED.
     */
    private static InitialService$Status status = InitialService$Status.NO_INITIED;

    public InitialService() {
        super("InitialService");
    }

    public static InitialService$Status getStatus() {
        synchronized (status) {
            return status;
        }
    }

    public static void resetStatus() {
        synchronized (status) {
            status = InitialService$Status.NO_INITIED;
        }
    }

    /**
     * Only rewrites models 1 and 2: it stores 1 on a network whose type is "wifi" in any case, and
     * 2 on any other non-empty type. Example: a stored 1 on a "3G" network becomes 2. A stored 3
     * is never changed, and an empty network type skips everything.
     */
    private void updateImageLoadModel() {
        String netWorkType = CommonUtils.getNetworkType(StorePlusApplication.getInstance().getBaseContext());
        if (!TextUtils.isEmpty(netWorkType)) {
            int currentModel = (Integer) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.IMAGE_LOAD_MODEL, "imageModel", 1);
            if (currentModel == 1 || currentModel == 2) {
                if (netWorkType.toLowerCase().equals("wifi")) {
                    SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.IMAGE_LOAD_MODEL, "imageModel", 1);
                } else {
                    SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.IMAGE_LOAD_MODEL, "imageModel", 2);
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        LogUtil.logDebug(TAG, "@onHandleIntent");
        synchronized (status) {
            status = InitialService$Status.INITING;
        }
        String custNum = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, "CURRENT_CUST_NUM", "");
        // An empty customer number, including the default when the key is missing, removes every
        // account of this app's type and clears the cached account.
        if (TextUtils.isEmpty(custNum)) {
            LogUtil.logWarn(TAG, "删除账号，第一次安装删除旧的账号");
            AccountUtils.removeAccountsByType(AccountManager.get(this), "com.mivaro.mobile.ebuy.cloud");
            UserSessionManager.getInstance().setAccountInfo((AccountInfo) null);
            UserSessionManager.getInstance().setAccountId(null);
        }
        updateImageLoadModel();

        LogUtil.logDebug(TAG, "@onHandleIntent, isBind:" + XmppManager.getInstance().isBind());
        if (!XmppManager.getInstance().isBind()) {
            XmppManager.getInstance().startXmppService();
        }

        LogUtil.logDebug(TAG, "@onHandleIntent, token:" + AccountUtils.hasValidAuthToken());
        if (AccountUtils.hasValidAuthToken()) {
            synchronized (status) {
                status = InitialService$Status.INITED;
            }
            // The event goes out before initUserSession runs, so the activity may start launching
            // while the session is still being set up.
            StorePlusApplication.getInstance().postEvent(new InitStatusEvent(status));
            initUserSession();

        } else {    //用户未登陆
            // Status stays INITING here, so the event still triggers the launch, but the next
            // check in the activity starts this service again.
            StorePlusApplication.getInstance().postEvent(new InitStatusEvent(status));
        }
    }


    /**
     * Resets the session and the outgoing message list and fills missing helper keys. It then
     * parses the account's B2CINFO JSON with Gson into B2cInfo and caches it; a JSONException from
     * caching is printed and ignored.
     */
    private void initUserSession() {
        LogUtil.logDebug(TAG, "@onHandleIntent, initUserSession");
        SessionManager.initSession();
        SendingMsgList.getInstance().reset();
        initHelperKeys();
        AccountManager accountManager = AccountManager.get(this);
        String b2c = AccountUtils.getAccountUserData(accountManager, "B2CINFO");
        if (!TextUtils.isEmpty(b2c)) {
            B2cInfo b = StorePlusApplication.getInstance().getGson().fromJson(b2c, B2cInfo.class);

            try {
                UserSessionManager.getInstance().cacheUserBean(b);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.logError(TAG, "@onHandleIntent, account b2cinfo is empty");
        }
    }


    /**
     * Fills each of the four keys that is still empty with the formatted timestamp for epoch
     * millisecond 0; keys that already hold a value are left as they are.
     */
    void initHelperKeys() {
        if ("".equals(EnvConfig.getInstance().getStringPreference("helper_at", ""))) {
            EnvConfig.getInstance().putStringPreference("helper_at", DateTimeUtil.formatTimestamp(0L));
        }
        if ("".equals(EnvConfig.getInstance().getStringPreference("helper_comment", ""))) {
            EnvConfig.getInstance().putStringPreference("helper_comment", DateTimeUtil.formatTimestamp(0L));
        }
        if ("".equals(EnvConfig.getInstance().getStringPreference("helper_praise", ""))) {
            EnvConfig.getInstance().putStringPreference("helper_praise", DateTimeUtil.formatTimestamp(0L));
        }
        if ("".equals(EnvConfig.getInstance().getStringPreference("circle_friend_msg", ""))) {
            EnvConfig.getInstance().putStringPreference("circle_friend_msg", DateTimeUtil.formatTimestamp(0L));
        }

    }

    @Override
    public void onDestroy() {
        LogUtil.logVerbose(TAG, "@onDestroy");
        super.onDestroy();
    }
}
