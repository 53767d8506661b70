/*
 * Handles a finished captcha image load for ResetPwdStep1Activity and writes straight into that
 * activity's progress bar, refresh image, captcha input and buttons.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.graphics.Bitmap;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class CaptchaCallback implements BitmapCallback {

    final ResetPwdStep1Activity activity;

    CaptchaCallback(ResetPwdStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String str) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.refreshImage.setVisibility(View.VISIBLE);
        activity.enableButtons();
        // A null bitmap means the load failed. The spinner, image view and buttons were already
        // restored above in both cases, so only the picture, the toast and the input differ.
        if (bitmap != null) {
            activity.refreshImage.setImageBitmap(bitmap);
            activity.captchaInput.setText("");
        } else {
            activity.showToast("请求图片失败");
            activity.refreshImage.setImageResource(R.drawable.captcha_failed);
        }
    }
}
