/*
 * Callback on the thumbnail load of a zoom page. When the thumbnail has loaded, it switches the
 * page into download mode and starts fetching the full image through the owning adapter. It reuses
 * the listener that bindHolder prepared, whose own callback reports the download progress and
 * restores the photo view.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo.pager;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.image.ZoomImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.sdk.image.view.ImageProgressListener;
import com.mivaro.mobile.sdk.image.view.ProgressCallback;

class ZoomDownloadListener
        implements ProgressCallback {

    final ZoomImageAdapter owner;

    private final ZoomItemHolder holder;

    private final ImageProgressListener imageState;

    private final ZoomImageInfo imageInfo;

    ZoomDownloadListener(ZoomImageAdapter owner, ZoomItemHolder holder, ImageProgressListener imageState,
            ZoomImageInfo imageInfo) {
        this.owner = owner;
        this.holder = holder;
        this.imageState = imageState;
        this.imageInfo = imageInfo;
    }

    @Override
    public void onProgressUpdate(long imageId, long progress, int max) {
        // Thumbnail progress is only logged; the visible progress belongs to the full-size
        // download.
        LogUtil.logInfo(ZoomImageAdapter.TAG, "view onDownLoad");
    }

    @Override
    public void onLoaded(String imageId) {
        LogUtil.logInfo(ZoomImageAdapter.TAG, "view onFinish");

        // The photo view stays hidden behind the download layout until DownloadProgressListener
        // reverses this when the full image is loaded.
        this.holder.downloadLayout.setVisibility(View.VISIBLE);
        this.holder.photoView.setVisibility(View.GONE);

        this.imageState.active = true;
        this.imageState.isCallBack = true;
        this.imageState.imageView = this.holder.photoView;

        this.owner.loadImage(this.imageState, this.imageInfo.getUrl(), this.imageInfo.getUserId());
    }
}
