/*
 * Reacts to the big-image load in ShowUserPhotoActivity. A progress of zero counts an attempt and
 * starts a load of the smaller imageUrl into the same view, and the second such attempt hides the
 * overlay. onLoaded hides it directly.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.sdk.image.view.ImageProgressListener;
import com.mivaro.mobile.sdk.image.view.ProgressCallback;

class DownloadProgressListener implements ProgressCallback {
    private final ImageProgressListener view;
    final ShowUserPhotoActivity activity;

    DownloadProgressListener(ShowUserPhotoActivity showuserphotoactivity, ImageProgressListener imageprogresslistener) {
        super();
        activity = showuserphotoactivity;
        view = imageprogresslistener;
    }

    @Override
    public void onProgressUpdate(long current, long max, int progress) {
        LogUtil.logInfo(ShowUserPhotoActivity.TAG13, "onDownload state= " + progress);
        if (progress == 0) {
            // The count lives on the activity, so it persists across events; the overlay is hidden
            // only when it reaches exactly 2.
            activity.loadCount++;
            activity.avatarLoader.loadImage(activity.imageUrl, view);
            if (activity.loadCount == 2)
                activity.hideLoadingOverlay();
        }
    }

    @Override
    public void onLoaded(String imageURL) {
        LogUtil.logInfo(ShowUserPhotoActivity.TAG13, "onFinish");
        activity.hideLoadingOverlay();
    }
}
