/*
 * Tracks page start, finish and failure to update the owning screen's menu, navigation and error
 * view. It also routes link clicks by the screen's pageType, sending app-specific URLs to native
 * screens. Every branch of shouldOverrideUrlLoading returns true, so the WebView never follows a
 * link by itself, and ordinary URLs are loaded again through view.loadUrl.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;
import com.mivaro.mobile.ebuy.cloud.ui.search.MixSearchActivitys;
import com.mivaro.mobile.ebuy.cloud.ui.store.StoreDetailActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.utils.StoreNavigator;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.EditWeiboAcitivity;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class UnifyWebViewClient extends WebViewClient {

	final UnifyWebView webView;

	UnifyWebViewClient(UnifyWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		webView.contentView.onPageLoadFinished();
		// Network image loading is switched back on once the page is done.
		webView.contentView.getSettings().setBlockNetworkImage(false);

		// In the special modes set through WebViewHelper, two scripts pass the page's html and its
		// description meta content to objects the page sees as window.handler and window.getdesc.
		if (WebViewHelper.isSpecialMode()) {
			view.loadUrl("javascript:window.handler.showSource('<head>'+"
					+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			view.loadUrl("javascript:window.getdesc.showDesc(document.getElementsByName('description')[0].getAttribute('content'));");
		}
		if (webView.menuItem != null) {
			webView.menuItem.setEnabled(true);
		}

		// A finished load cancels any delayedRunnable still pending on the content view.
		webView.contentView.removeCallbacks(webView.delayedRunnable);

		webView.refreshNavigation();

		// 一些页面无分享按钮
		if (!TextUtils.isEmpty(webView.pageTitle) && (webView.menuItem != null)) {
			if (webView.pageTitle.equals("活动已结束")
					|| webView.pageTitle.contains("收银台")
					|| webView.pageTitle.contains("用户登录")
					|| webView.pageTitle.contains("选择城市")
					|| webView.pageTitle.contains("交易记录")) {
				webView.menuItem.setVisible(false);
			} else if (webView.pageTitle.equals("找不到网页")) {
				webView.container.addView(webView.createErrorView());
				webView.menuItem.setVisible(false);
			} else {
				webView.menuItem.setVisible(true);
			}
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		webView.contentView.onPageLoadStarted();
		webView.currentUrl = url;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Each error adds a new error view to the container and disables the menu; a later page
		// finish enables the menu again.
		webView.container.addView(webView.createErrorView());
		if (webView.menuItem != null) {
			webView.menuItem.setEnabled(false);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
        super.onReceivedSslError(view, handler, error);
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		super.onScaleChanged(view, oldScale, newScale);
		webView.contentView.requestFocus();
		webView.contentView.requestFocusFromTouch();
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Every resource request URL is logged under the "json" tag, and the response is left to
		// default handling.
		LogUtil.logDebug("json", "请求url = " + url);
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handle = false;
		// mailto, geo and tel links go to the system as a VIEW intent instead of loading in the
		// page.
		if (url.startsWith("mailto:") || url.startsWith("geo:")
				|| url.startsWith("tel:")) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			webView.startActivity(intent);
			handle = true;
		} else if (webView.pageType == 4) {
			// The coupon URL must match exactly, while the store URL only has to contain its
			// marker.
			if ("http://app/goCouponPage".equals(url)) {
				// 跳到我的优惠
				webView.startActivity(new Intent(webView,
						MyCouponActivity.class));
			} else if (url.contains("http://app/goStorePage")) {
				// Everything after the first "storeId=" is taken as the id. Without that marker,
				// the id is empty.
				String[] split = url.split("storeId=");
				// For example, a URL ending in storeId=88 gives storeId 88. An id of "" or "0"
				// falls through to a StoreNavigator that works with the screen's handler.
				webView.storeId = split.length > 1 ? split[1] : "";
				if (!TextUtils.isEmpty(webView.storeId)
						&& !"0".equals(webView.storeId)) {
					webView.startActivity(new Intent(webView,
							StoreDetailActivity.class).putExtra("enter",
							"ComeSend").putExtra("storeId", webView.storeId));
				} else {
					webView.storeNavigator = new StoreNavigator(webView,
							webView.handler);
					webView.storeNavigator.start();
				}
			} else {
				// Any other URL in this page type is loaded in place.
				view.loadUrl(url);
			}
			handle = true;
		} else {
			if (webView.pageType == 12
					|| webView.pageType == 5) {
				// App links here are colon-separated fields, and the first one is compared without
				// case. For example, "callioswebviewcontroller:101:A7" splits into three parts,
				// product id 101 and product code A7, and opens product detail.
				String[] split = url.split(":");
				if (split != null) {
					if (split[0].equalsIgnoreCase("callioswebviewcontroller")) {
						// 跳转商品详情
						String cityCode = (String) SharedPreferencesUtil
								.getValue(FileType.SYSTEM_SETTINGS, "cityCode",
										"9173");

						// Three or four fields open a plain detail screen. Five fields open
						// nothing, but the link is still consumed.
						if (split.length == 3 || split.length == 4) {
							Intent mIntent = new Intent();
							mIntent.setClass(webView,
									CargoDetailActivity.class);
							String productId = split[1];
							String productCode = split[2];

							mIntent.putExtra("cityCode", cityCode);
							mIntent.putExtra("productCode", productCode);
							mIntent.putExtra("productId", productId);
							webView.startActivity(mIntent);
						}
						// With six or more fields, field 3 selects the kind of detail screen.
						// Status 0 opens a plain product, 1 opens a rush sale with field 4 as
						// xgrppu_id and field 5 as wapViewType, and 2 opens a promotion with field
						// 4 as actId; any other status opens nothing.
						if (split.length >= 6) {

							String productId = split[1];
							String productCode = split[2];
							String status = split[3];
							String oppId = split[4];
							String viewType = split[5];
							if (status.equals("0")) {
								Intent mIntent = new Intent();
								mIntent.setClass(webView,
										CargoDetailActivity.class);
								// 普通商品
								mIntent.putExtra("cityCode", cityCode);
								mIntent.putExtra("productCode", productCode);
								mIntent.putExtra("productId", productId);
								webView.startActivity(mIntent);
							} else if (status.equals("1")) {
								Intent mIntent = new Intent(webView,
										CargoDetailActivity.class);
								// 抢购

								mIntent.putExtra("cityCode", cityCode);
								mIntent.putExtra("productCode", productCode);
								mIntent.putExtra("productId", productId);

								mIntent.putExtra("xgrppu_id", oppId);
								mIntent.putExtra("wapViewType", viewType);
								mIntent.putExtra("isRush", true);
								webView.startActivity(mIntent);
							} else if (status.equals("2")) {
								// 促销商品
								Intent mIntent = new Intent();
								mIntent.putExtra("productCode", productCode);
								mIntent.putExtra("productId", productId);
								mIntent.putExtra("actId", oppId);
								mIntent.putExtra("wapViewType", viewType);
								mIntent.setClass(webView,
										CargoDetailActivity.class);
								webView.startActivity(mIntent);
							}
						}

						handle = true;
					} else if (split[0]
							.equalsIgnoreCase("callSearchviewcontroller")) {
						// 跳转搜索结果页
						Intent intent = new Intent(webView,
								MixSearchActivitys.class);
						// The keyword is the text between the first and second colon, or empty
						// when there is no colon.
						intent.putExtra("keyword", split.length > 1 ? split[1] : "");
						webView.startActivity(intent);
						handle = true;
					} else {
						view.loadUrl(url);
						handle = true;
					}
				}
			} else if (webView.pageType == 10) {
				String orderListUrl = "store-web-mobile/thirdParty/order/queryOMSOrderList.htm?type=aishaidan";
				if (url.contains(orderListUrl)) {
					// With pendingShare set, the URL is split on "&" and each part's prefix is cut
					// by length: 12 characters for "productName=" and 11 for "productImg=" and
					// "productUrl=". Only the name is URL-decoded as UTF-8.
					if (webView.pendingShare) {
						try {
							String[] split = url.split("&");
							for (int i = 0; i < split.length; i++) {
								if (split[i].contains("productName=")) {
									webView.blog.setActivityTitle(URLDecoder
											.decode(split[i].substring(12),
													"utf-8"));

								} else if (split[i].contains("productImg=")) {
									webView.blog.setActivityImgUrl(split[i]
											.substring(11));
								} else if (split[i].contains("productUrl=")) {
									webView.blog.setActivityUrl(split[i]
											.substring(11));
								}
							}
							// Activity type 15 and fixed expand values are set before pendingShare
							// is cleared, so the next matching URL just loads.
							webView.blog.setActivityType(String.valueOf(15));
							webView.blog.setActivityDefaultText("");
							webView.blog.setExpand1("");
							webView.blog.setExpand2(webView.expand2);
							webView.blog.setExpand3("");
							webView.pendingShare = false;
							// 商品图片，标题礼物
							Intent intent = EditWeiboAcitivity
									.createShareIntent(webView, true,
											null, webView.blog);
							webView.startActivity(intent);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// When a share was pending the URL is consumed here. Otherwise it is
						// loaded below.
						return true;
					}
					view.loadUrl(url);
				} else {
					view.loadUrl(url);
				}
				handle = true;
			} else if (webView.pageType == 1) {
				String appointHistoryUrl = "store-web-mobile/store/listAppointableStore.htm?action=checkHistory";
				if (url.contains(appointHistoryUrl)) {
					webView.startActivity(new Intent(webView,
							AppointHistoryActivity.class));
				} else {
					view.loadUrl(url);
				}
				handle = true;
			} else {
				if (webView.pageType == 14) {
					String cloudCouponsUrl = "http://mobts.store.example/store-web-mobile/sp/sign.appAction?action=viewCloudCoupons";
					// In page type 14 the cloud coupons URL opens the coupon screen, and the
					// method returns true here directly.
					if (url.contains(cloudCouponsUrl)) {
						ActivityNavigator.startActivity(
								webView, MyCouponActivity.class);
					} else {
						view.loadUrl(url);
					}
					return true;

				} else {
					view.loadUrl(url);
				}
				handle = true;
			}
		}
		return handle;
	}
}
