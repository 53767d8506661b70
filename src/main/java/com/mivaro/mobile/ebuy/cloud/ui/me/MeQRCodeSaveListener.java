/*
 * On click, saves the activity's current QR bitmap through saveQrCodeImage. The file goes in the
 * image directory, and its name is a fixed prefix plus the account id plus .png, so each account
 * gets its own file.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.sdk.image.StorageUtil;

class MeQRCodeSaveListener implements OnClickListener {
    final MeQRCodeActivity activity;
    MeQRCodeSaveListener(MeQRCodeActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        String qrCodePath = new StringBuilder(String.valueOf(StorageUtil.imageDir)).append("/").append("我的二维码").append(
                UserSessionManager.getInstance().getAccountId()).append(".png")
                .toString();
        activity.saveQrCodeImage(qrCodePath, this.activity.qrBitmap);
    }
}
