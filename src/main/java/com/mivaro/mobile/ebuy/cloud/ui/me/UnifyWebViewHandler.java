/*
 * Runs UnifyWebView's UI work on the main thread for two message codes. Code 273 builds and
 * attaches the content view, and code 4369 opens NearByShopActivity for the cached location. Other
 * codes do nothing beyond the base Handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;
import com.mivaro.mobile.ebuy.cloud.ui.store.NearByShopActivity;

/**
 * 统一webview消息处理
 *
 */
class UnifyWebViewHandler extends Handler {

    final UnifyWebView activity;

    UnifyWebViewHandler(UnifyWebView webView) {
        this.activity = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 273:
                // After the content view is added, the action button, when present, is disabled
                // and the loading view is closed.
                activity.contentLayout.addView(activity.createContentView());
                if (activity.actionButton != null) {
                    activity.actionButton.setEnabled(false);
                }
                activity.loadingView.dismiss();
                break;
            case 4369:
                Intent rawmaterIntent = new Intent(activity, NearByShopActivity.class);
                Bundle bundle = new Bundle();
                // The cached location is also stored on the activity. Its city name and code are
                // passed as "cityName" and "cityCode".
                activity.locationInfo = LocationCache.getInstance().loadLocation();
                bundle.putString("cityName", activity.locationInfo.getCityName());
                bundle.putString("cityCode", activity.locationInfo.getCityCode());
                rawmaterIntent.putExtras(bundle);
                activity.startActivity(rawmaterIntent);
                break;
        }
    }
}
