/*
 * Keeps one process-wide page mode that picks fixed screen titles and decides whether finished
 * pages get script injection. It also copies the HTTP client's cookies and the auth token into the
 * WebView cookie store. setMode must run before resolveTitle or isSpecialMode is used for a page,
 * since both read the same static field.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class WebViewHelper {

	/**
	 * Starts at 0, which matches no title branch and is not special, so resolveTitle returns its
	 * input unchanged until a mode is set.
	 */
	private static int mode = 0;

	/**
	 * 解析标题
	 */
	public static String resolveTitle(String title) {
		// Modes without a branch, such as 3 and 13, also keep the title passed in.
		if (mode == 1) {
			title = "掌上V购";
		} else if (mode == 2) {
			title = "会员权益";
		} else if (mode == 12) {
			title = "会员专享";
		} else if (mode == 4) {
			title = "到店有礼";
		} else if (mode == 5) {
			title = "特惠商城";
		} else if (mode == 6) {
			title = "预充值，翻倍享";
		} else if (mode == 7) {
			title = "交易记录";
		} else if (mode == 8) {
			// Mode 8 keeps the input only when it is exactly the detail title; anything else, null
			// included, becomes the confirm title.
			if (!TextUtils.isEmpty(title) && "交易详情".equals(title)) {
				title = "交易详情";
			} else {
				title = "确认交易";
			}
		} else if (mode == 9) {
			title = "物流查询";
		} else if (mode == 10) {
			title = "订单查询";
		} else if (mode == 11) {
			title = "会员中心";
		} else if (mode == 14) {
			title = "云点点";
		}
		return title;
	}

	public static void setMode(int modes) {
		mode = modes;
	}

	public static void syncCookies(String url, Activity activity) {
		CookieSyncManager.createInstance(activity).sync();
		CookieManager cookieManager = CookieManager.getInstance();
		CookieManager.getInstance().setAcceptCookie(true);
		// All existing WebView cookies are dropped first, so only what is copied below remains.
		cookieManager.removeAllCookie();
		List<Cookie> cookies = ApiClient.getCookieStore().getCookies();

		// A null cookie list copies nothing and sets no token, which leaves the cookie store
		// empty.
		if (cookies != null) {
			List<Cookie> clearCookies = new ArrayList<Cookie>();
			for (int i = 0; i < cookies.size(); i++) {
				if (!"DEL".equals(cookies.get(i).getValue())) {
					clearCookies.add(cookies.get(i));
				}
			}

			for (int i = 0; i < clearCookies.size(); i++) {
				StringBuilder cookieStr = new StringBuilder();
				cookieStr.append(clearCookies.get(i).getName()).append("=")
						.append(clearCookies.get(i).getValue()).append(";");
				LogUtil.logDebug("cookieStr", clearCookies.get(i).getName() + "=***");
				// H5登录需要附带token
				// 以下尝试简单的方式添加token

				String domain = url;

				try {
					// Each cookie is set for the URL's host, and if the URL does not parse the
					// whole URL string is used instead.
					domain = new URL(url).getHost();
				} catch (Exception e) {

				}
				cookieManager.setCookie(domain, cookieStr.toString());

				CookieSyncManager.getInstance().sync();
			}

			// The token is set on the full URL, not the host.
			cookieManager.setCookie(url, "token="
					+ UserSessionManager.getInstance().getAuthToken() + ";");

			LogUtil.logDebug("cookieStr", "token=***");

			CookieSyncManager.getInstance().sync();
		}
	}
	// 特殊模式
	public static boolean isSpecialMode() {
		if (mode == 1 || mode == 3
				|| mode == 5 || mode == 13
				|| mode == 14 || mode == 6) {
			return true;
		} else {
			return false;
		}
	}
}
