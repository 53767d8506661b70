/*
 * Handles the messages posted to the advertising screen: goods and floor-content results, a load
 * failure, a request to close, a reload of activityUrl in the web view, and an account sync. Each
 * result message carries an Object array holding the list at index 0 and a code at index 1, which
 * is turned into a String with toString.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;

import java.util.List;

class AdvertisingHandler extends Handler {
    final AdvertisingManagerActivity activity;

    AdvertisingHandler(AdvertisingManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 317:
                // For 317, a null goods list means nothing usable came back. The overlay is then
                // hidden and a toast shown instead of binding anything.
                Object[] contents = (Object[]) msg.obj;
                List goodsList = (List) contents[0];
                if (goodsList != null) {
                    String code = contents[1].toString();
                    this.activity.bindGoods(goodsList, code);
                    this.activity.hideLoadingOverlay();
                } else {
                    this.activity.hideLoadingOverlay();
                    this.activity.showToastRes(2131362693);
                }
                break;
            case 323:
                // 323 has the same array layout as 317, but bindFloorContent takes the code first
                // and the list second.
                Object[] floorContents = (Object[]) msg.obj;
                List imgAndProductsList = (List) floorContents[0];
                if (imgAndProductsList != null) {
                    String floorCode = floorContents[1].toString();
                    this.activity.bindFloorContent(floorCode, imgAndProductsList);
                    this.activity.hideLoadingOverlay();
                } else {
                    this.activity.hideLoadingOverlay();
                    this.activity.showToastRes(2131362693);
                }
                break;
            case 318:
                // The overlay is hidden before any dialog so the failure is never masked by the
                // loading view.
                this.activity.hideLoadingOverlay();
                // The error dialog is skipped while an alert is already showing, so repeated
                // failures do not stack dialogs.
                if (!this.activity.isAlertShown())
                    this.activity.showErrorDialogRes(2131362829);
                break;
            case 291:
                this.activity.finish();
                break;
            case 285:
                this.activity.webViewHelper.loadUrl(this.activity.activityUrl);
                break;
            case 269:
                this.activity.hideLoadingOverlay();
                // The overlay is cleared first, then the account sync gets the activity and its
                // handler.
                AccountUtils.syncAccount(this.activity, this.activity.handler);
                break;
            default:
                break;
        }
    }
}
