/*
 * Builds the QR target URL from a fixed base whose query already ends in '&', appending
 * SNEbuyUserId set to the session's profile id. It then logs the URL and hands it to
 * generateQrCode.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class MeQRCodeUrlRunnable implements Runnable {
    final MeQRCodeActivity activity;
    MeQRCodeUrlRunnable(MeQRCodeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        StringBuilder sb = new StringBuilder("http://mapp.store.example/a.php?s=qrcode/offline&f=inside&pack=com.mivaro.mobile.ebuy&").append("SNEbuyUserId").append("=");
        String url = sb.append(UserSessionManager.getInstance().getProfileId()).toString();
        LogUtil.logMessage3(MeQRCodeActivity.activityTag, "url= " + url);
        this.activity.generateQrCode(url);
    }
}
