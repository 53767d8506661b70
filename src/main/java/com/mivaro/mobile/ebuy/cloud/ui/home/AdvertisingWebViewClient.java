/*
 * Reacts to page events from the activity's WebViewHelper. Links whose scheme part is
 * callioswebviewcontroller or callSearchviewcontroller open native product-detail or search
 * screens. Every other link is loaded into the same WebView. A failed load opens the activity's
 * link in an outside viewer, and a finished load shows the page title when the intent gave none.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.MyIncomeActivity;
import com.mivaro.mobile.ebuy.cloud.ui.search.MixSearchActivitys;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.utils.WebPageListener;

class AdvertisingWebViewClient implements WebPageListener {

	final AdvertisingWebViewActivity activity;

	AdvertisingWebViewClient(AdvertisingWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// The ACTION_VIEW intent uses the activity's starting link, not failingUrl.
		activity.hideLoadingOverlay();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.url));
		activity.startActivity(intent);
	}

	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		boolean flag = false;
		// Colon-separated parts. For example, "callioswebviewcontroller:123:456" gives three
		// parts: productId "123" and productCode "456".
		String[] params = url.split(":");
		if (params != null) {
			if (params[0].equalsIgnoreCase("callioswebviewcontroller")) {
				// The stored city code, with a fixed default when none is saved.
				String cityCode = (String) SharedPreferencesUtil.getValue(FileType.SYSTEM_SETTINGS, "cityCode", "9173");
				// Three or four parts open a plain product detail; a fourth part is not read.
				if (params.length == 3 || params.length == 4) {
					Intent i = new Intent();
					i.setClass(activity, CargoDetailActivity.class);
					String productId = params[1];
					String productCode = params[2];
					i.putExtra("cityCode", cityCode);
					i.putExtra("productCode", productCode);
					i.putExtra("productId", productId);
					activity.startActivity(i);
				}
				// Six parts: the fourth part picks the mode. "0" opens a plain detail, "1" a rush
				// detail with xgrppu_id and wapViewType, and "2" a detail with actId and
				// wapViewType but no city code. Any other value opens nothing, but the link is
				// still reported as handled.
				if (params.length == 6) {// 跳转普通商品和促销 params[3]=="0"
											// params[3]== 1
					String productId = params[1];
					String productCode = params[2];
					String l_xgrppu_id = params[3];
					String l_actId = params[4];
					String wapViewType = params[5];
					if (l_xgrppu_id.equals("0")) {
						Intent intent = new Intent();
						intent.setClass(activity, CargoDetailActivity.class);
						intent.putExtra("cityCode", cityCode);
						intent.putExtra("productCode", productCode);
						intent.putExtra("productId", productId);
						activity.startActivity(intent);
					} else if (l_xgrppu_id.equals("1")) {
						Intent intent = new Intent(activity,
								CargoDetailActivity.class);
						intent.putExtra("cityCode", cityCode);
						intent.putExtra("productCode", productCode);
						intent.putExtra("productId", productId);
						intent.putExtra("xgrppu_id", l_actId);
						intent.putExtra("wapViewType", wapViewType);
						intent.putExtra("isRush", true);
						activity.startActivity(intent);
					} else if (l_xgrppu_id.equals("2")) {
						Intent intent = new Intent();
						intent.putExtra("productCode", productCode);
						intent.putExtra("productId", productId);
						intent.putExtra("actId", l_actId);
						intent.putExtra("wapViewType", wapViewType);
						intent.setClass(activity, CargoDetailActivity.class);
						activity.startActivity(intent);
					}
				}
				flag = true;
			} else if (params[0].equalsIgnoreCase("callSearchviewcontroller")) {
				// The search screen receives the second part as its keyword.
				Intent intent = new Intent(activity, MixSearchActivitys.class);
				// An empty keyword is passed if the link has no text after the scheme.
				intent.putExtra("keyword", params.length > 1 ? params[1] : "");
				activity.startActivity(intent);
				flag = true;
			} else {
				// Ordinary links such as http ones split into "http" and the rest, land here, and
				// stay in this WebView; returning true stops the default handling.
				view.loadUrl(url);
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public void onPageStarted(WebView view, String url) {
		activity.showLoadingOverlay();
		// For this one link the overlay is shown and hidden at once, so no loading overlay
		// remains.
		if(activity.url.equals(MyIncomeActivity.UNION_URL)){
			activity.hideLoadingOverlay();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideLoadingOverlay();

		// The page title is used only when the intent gave no title.
		if (TextUtils.isEmpty(activity.activityTitle)) {
			String title = activity.webViewHelper.getWebView().getTitle();
			if (title != null) {
				activity.setTitle(title);
			}
		}
	}

}
