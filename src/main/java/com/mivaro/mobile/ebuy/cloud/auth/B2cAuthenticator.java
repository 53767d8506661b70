/*
 * Checks login credentials against the server and keeps a static list of listeners to notify.
 * validateCredentials enables the HTTP stack, sends a LoginB2cRequest and waits for it. It
 * succeeds only when the response is a success whose successFlg item reads "1".
 * checkStoredCredentials supplies the stored login id and the account password to it. authenticate
 * submits a LoginWaiter to this instance's one-thread executor, so checks submitted to the same
 * instance run one after another.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonResponse;
import com.mivaro.mobile.ebuy.cloud.net.request.LoginB2cRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 验证用户名密码，校验在单线程池中异步执行
 */
public class B2cAuthenticator {
    /**
     * Static, so it is shared by all instances; adding the same listener twice makes it notified
     * twice, and removeListener drops only one copy.
     */
    private static List<B2cAuthListener> listeners;
    static {
        listeners = new ArrayList<B2cAuthListener>();
    }
    private ExecutorService executor;

    static boolean loginChecking = false;

    public  B2cAuthenticator() {
        // With a single thread, authenticate calls on this instance queue up and run in submission
        // order.
        executor = Executors.newFixedThreadPool(1);
    }

    public static void notifyListeners() {
        for (B2cAuthListener listener : listeners) {
            listener.onAuthChanged();
        }
    }

    public static void addListener(B2cAuthListener listener) {
        LogUtil.logDebug("B2cAuthenticator", "add listener");
        B2cAuthenticator.listeners.add(listener);
    }

    private static boolean validateCredentials(String userName, String pwd) {
        EnvConfig.getInstance().getHttpStack().setEnabled(true);
        JsonResponse response = new JsonResponse();
        LoginB2cRequest request = new LoginB2cRequest(response);
        request.setCredentials(userName, pwd);
        try {
            // get blocks the caller until the request completes, and the response is read only
            // after that.
            request.executeAsync().get();
            if (response.isSuccess()) {
                Map<?, ?> items = response.getItems();
                JSONDataHolder successFlg = (JSONDataHolder) items.get("successFlg");
                // Only the exact string "1" counts as valid; any other flag, a failed response, or
                // an interrupted or failed request ends in false.
                if ("1".equals(successFlg.getString())) {
                    return true;
                }
            }
        } catch (InterruptedException e) {
            LogUtil.logThrowable2("B2cAuthenticator", e);
        } catch (ExecutionException e) {
            LogUtil.logThrowable2("B2cAuthenticator", e);
        }
        return false;
    }

    public static void removeListener(B2cAuthListener listener) {
        B2cAuthenticator.listeners.remove(listener);
    }

    /**
     * 用本地保存的账号和密码重新校验登录
     */
    static boolean checkStoredCredentials(Context activity) {
        AccountManager am = AccountManager.get(activity);
        boolean isVerified = false;
        Account account = AccountUtils.findAccount(am, "com.mivaro.mobile.ebuy.cloud");
        // With no account or no stored password, the result is false and no network request is
        // made.
        if (account != null) {
            String userName = UserSessionManager.getInstance().getLoginId();
            String pwd = am.getPassword(account);
            LogUtil.logDebug("B2cAuthenticator", "userName:" + userName);
            if (pwd != null) {
                isVerified = validateCredentials(userName, pwd);
            }
        }
        return isVerified;
    }

    public Future<?> authenticate(Context context, AuthCallback callback, Handler handler) {
        // When the caller passes no handler, LoginWaiter gets one bound to the main looper.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        LoginWaiter task = new LoginWaiter(context, callback, handler);
        return getExecutor().submit(task);
    }

    ExecutorService getExecutor() {
        return executor;
    }
}
