/*
 * Handles the confirm tap in CameraPreviewActivity. With no bitmap it retakes the photo. Otherwise
 * it saves the preview as a JPEG, reports RESULT_OK and closes this screen.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.app.Activity;
import android.view.View;

class CameraPreviewClickListener implements android.view.View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewClickListener(CameraPreviewActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.bitmap == null)
        {
            activity.retakePhoto();
            return;
        } else
        {
            activity.sendImage(activity.previewPath, android.graphics.Bitmap.CompressFormat.JPEG);
            // The file is saved before the result is set and the activity closes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            // AblumRecentActivity.instance is static, so the album screen beneath this one is
            // closed as well. The null check skips this when no instance is held.
            if (AblumRecentActivity.instance != null)
            {
                AblumRecentActivity.instance.finish();
            }
            return;
        }
    }
}
