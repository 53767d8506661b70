/*
 * Watches the payment web page's navigation. With a connected network, each URL the page tries to
 * load is matched against fixed markers: a success callback, an app-scheme success link for the
 * lottery flow, order and home markers, and the passport base URL. These lead to a success dialog,
 * finishing or redirecting the screen, or loading punchout HTML. Without a connection it stops
 * loading and shows the network error. Page start and finish show and hide the loading overlay.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.net.NetworkInfo;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.WebPageListener;
import com.mivaro.mobile.ebuy.cloud.utils.WebViewHelper;

class EppWapPayWebViewClient implements WebPageListener {

    final EppWapPayActivity activity;

    EppWapPayWebViewClient(final EppWapPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        NetworkInfo network = CommonUtils.getActiveNetworkInfo(activity);
        // Only the first matching branch runs, checked top to bottom; the success callback marker
        // is ignored when the URL also contains epp-m.
        if (network != null && network.isConnected()) {
            LogUtil.logMessage3(this, "url=====3=======>" + url);
            LogUtil.logMessage3(this, "view.getUrl()=======4=====>" + view.getUrl());
            if (url.contains("SNMobileWEGSuccessCallBackView") && !url.contains("epp-m")) {
                view.stopLoading();
                activity.showPaySuccessDialog();
            } else if ((url.contains("com.mivaro.mobile.ebuy://") || url
                .contains("com.mivaro.SuningLottery://"))
                && url.contains("is_success=T")
                && activity.from.equals("eppWapPayLottery")) {
                // App-scheme links count as success only with is_success=T present and when the
                // screen was opened with from equal to eppWapPayLottery; from must be non-null
                // here.
                view.stopLoading();
                activity.showPaySuccessDialog();
            } else if (url.contains("order:002")) {
                activity.finish();
            } else if (url.contains("home:001")) {
                view.stopLoading();
                activity.navigateToFrame();
                activity.finish();
            } else if (url.contains(EnvConfig.getInstance().getPassportBaseUrl())) {
                // For a passport URL, the activity's punchout HTML is loaded through payWebHelper
                // with a base URL taken from the mobile message path.
                activity.payWebHelper.loadHtmlData(null, activity.getPunchoutHtml(), "text/html",
                    "UTF-8", null, WebViewHelper.getBaseUrl(EnvConfig.getInstance()
                        .getMobileMsgPathUrl()));
            }
        } else {
            view.stopLoading();
            activity.showInfoDialogRes(R.string.error_network);
        }
        // Returns false on every path, including the ones that stopped loading or finished the
        // activity.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        activity.showLoadingOverlay();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoadingOverlay();
    }
}
