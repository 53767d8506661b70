/*
 * Repeats a login in the background using the credentials stored in the Android AccountManager
 * and, when it succeeds, refreshes the TGC token wherever the app uses it. The constructor reads
 * the login id and password once. run then clears ApiClient's shared cookie store, sends the
 * parameters from buildParams to the passport base URL plus getLoginPath, and on HTTP 200 looks
 * for a TGC cookie in that store. The first TGC found is re-added as a secure cookie, saved as the
 * account's auth token, shared with IM, and used for an XMPP login to the stored IM server
 * address. I/O failures are only logged.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication.Env;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.operator.LoginOpr;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;
import com.mivaro.mobile.sdk.network.HttpClientManager;
import com.mivaro.mobile.sdk.network.HttpResponseWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 重新登录
 */
public class ReloginTask implements Runnable {
	private String password;
	private String loginId;
	private String verifyCode;
	private String uuid;
	private HttpClientManager httpClient;

	/**
	 * The same base URL fills both placeholders, so the service value asks the auth endpoint to
	 * continue to checkLogin.do on that host.
	 */
	private static final String LOGIN_CHECK_URL = String.format("%sauth?targetUrl=%spassport/checkLogin.do",
            "https://mobile.mall.example/mall-web-mobile/", "https://mobile.mall.example/mall-web-mobile/");

	/**
	 * Credentials are captured at construction, so account changes made afterwards are not seen by
	 * an existing instance.
	 */
	public ReloginTask() {
		AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
		Account account = AccountUtils.findAccount(am, "com.mivaro.mobile.ebuy.cloud");
		password = am.getPassword(account);
		loginId = AccountUtils.getAccountUserData(am, "LOGIN_ID");
		httpClient = new HttpClientManager();
	}

	public List<NameValuePair> buildParams() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new ParamPair("username", loginId));
		pairs.add(new ParamPair("password", password));
		// TextUtils.isEmpty treats null as empty, so uuid and verifyCode are sent only when they
		// hold text.
		if (!TextUtils.isEmpty(uuid)) pairs.add(new ParamPair("uuid",uuid));
		if (!TextUtils.isEmpty(verifyCode)) pairs.add(new ParamPair("verifyCode",verifyCode));
		pairs.add(new ParamPair("jsonViewType", "true"));
		pairs.add(new ParamPair("extendtgt","true"));
		pairs.add(new ParamPair("service", LOGIN_CHECK_URL));
		return pairs;
	}

	public String getBaseUrl(){
		return EnvConfig.getInstance().getPassportBaseUrl();
	}

	public String getLoginPath(){
		return "/ids/login";
	}

	@Override
	public void run() {
		// Clearing first means a TGC found after the request cannot be one left from an earlier
		// session.
		ApiClient.getCookieStore().clear();

		List<NameValuePair> pairs = buildParams();
		StringBuffer urlBuffer = (new StringBuffer()).append(this.getBaseUrl()).append(this.getLoginPath());

		try{
			HttpResponseWrapper response = httpClient.openConnection(urlBuffer.toString(), true);
			response.setParameters(pairs);
			int resposeCode = response.getStatusCode();
			LogUtil.logDebug("ReloginActor", "response:" + resposeCode);
			// Only HTTP 200 continues; any other status ends the task after the debug log, with no
			// token update.
			if (resposeCode == HttpStatus.SC_OK) {
				CookieStore cookieStore = ApiClient.getCookieStore();
				if (cookieStore != null) {
					List<Cookie> cookieList = cookieStore.getCookies();
					for(Cookie cookie : cookieList){
						if (cookie.getName().equals("TGC")) {
							String token = cookie.getValue();
                            //保存tgc到cookiestore
                            BasicClientCookie tgcCookie = new BasicClientCookie(cookie.getName(), cookie.getValue());
                            tgcCookie.setSecure(true);
                            tgcCookie.setExpiryDate(cookie.getExpiryDate());
                            tgcCookie.setPath("/");
                            tgcCookie.setDomain(Env.prd== StorePlusApplication.getInstance().getEnv()?"mall.example":"mall-test.example");
                            ApiClient.getCookieStore().addCookie(tgcCookie);
							LogUtil.logDebug("ReloginActor", "TGC received");
							//更新accountmanager里的token
							AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
							Account account = AccountUtils.findAccount(am, "com.mivaro.mobile.ebuy.cloud");
							// The new token replaces the account's auth token of type "all".
							am.setAuthToken(account, "all", token);
							IMConstants.setShareSource(token);

                            String userId = AccountUtils.getAccountUserData(am, "ACCOUNT_ID");
                            String ip = AccountUtils.getAccountUserData(am,"IMPINFO_IP");
                            String port = AccountUtils.getAccountUserData(am,"IMPINFO_PORT");
                            // Gives "ip:port" from the stored IM server data; a missing value is
                            // formatted as "null".
                            String address = String.format("%s:%s",ip,port);

							// A null token is replaced by "error" so getBytes cannot fail; the IM
							// login uses the Base64 of the token bytes.
							if (token == null) {
								token = "error";
							}
							XmppManager.getInstance().process(new LoginOpr(userId, Base64Encoder.encode(token.getBytes()),address,"easier"));
							// Only the first TGC cookie is processed.
							break;
						}
					}
				}
			}
		}catch (IOException ioE) {
			LogUtil.logThrowable2("ReloginActor", ioE);
		}
	}

}
