/*
 * Receives the loaded verification-code image and shows it, or shows a fallback drawable with a
 * toast when the load returns null; the login controls are re-enabled either way.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.graphics.Bitmap;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class CaptchaLoadCallback implements BitmapCallback {
    final LoginActivity activity;

    CaptchaLoadCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap result, String path) {
        this.activity.verifyCodeImage.setVisibility(View.VISIBLE);
        // Controls are re-enabled before the branch so that a failed load still leaves the form
        // usable.
        this.activity.enableLoginControls();
        if (result != null) {
            this.activity.verifyCodeImage.setImageBitmap(result);
            // Clears the typed code because it belonged to the image that was just replaced.
            this.activity.verifyCodeInput.setText("");
            return;
        }
        this.activity.showToast("请求图片失败");
        this.activity.verifyCodeImage.setImageResource(2130838489);
    }
}
