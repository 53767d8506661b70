/*
 * Confirm click for the screenshot screen. It passes the screenshotFile image to
 * ImageConfig.setImage, then finishes with RESULT_OK and an empty intent. The caller therefore
 * reads the image through ImageConfig rather than from the result extras.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.sdk.image.ImageConfig;

class MeScreenshotConfirmListener implements OnClickListener {
    final MeScreenshotActivity activity;
    MeScreenshotConfirmListener(MeScreenshotActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        ImageConfig.setImage(this.activity.screenshotFile.getImage());
        Intent intent = new Intent();
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
