/*
 * Progress callback for the full-size download of one zoom page. It writes the percentage into the
 * holder's progress text, and on completion shows the photo view and hides both the download
 * layout and the thumbnail.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo.pager;

import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.sdk.image.view.ProgressCallback;

class DownloadProgressListener
        implements ProgressCallback {

    final ZoomImageAdapter owner;

    // 包含所有的界面资源
    private final ZoomItemHolder holder;

    DownloadProgressListener(ZoomImageAdapter owner, ZoomItemHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(long total, long progress, int max) {
        LogUtil.logInfo(ZoomImageAdapter.TAG, "DownloadView onDownLoad");
        TextView progressText = this.holder.progressText;
        // Computed in float and then truncated, e.g. progress 512 of total 2048 gives 25%; the max
        // argument is not used.
        progressText.setText(String.valueOf((int) ((float) progress / total * 100.0F)) + "%");

    }

    @Override
    public void onLoaded(String url) {
        LogUtil.logInfo(ZoomImageAdapter.TAG, "downloadView onFinish");
        this.holder.photoView.setVisibility(View.VISIBLE);
        this.holder.downloadLayout.setVisibility(View.GONE);
        this.holder.thumbView.setVisibility(View.GONE);
   }
}
