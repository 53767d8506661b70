/*
 * Handler for VideoPlaybackActivity that turns two download message codes into screen updates.
 * Code 1061 carries a Pair whose second element is an ImageProgress, which is passed to
 * updateLoadingProgress. Code 1060 carries a Pair whose second element is an Integer status.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.mivaro.mobile.ebuy.cloud.common.image.ImageProgress;

class VideoPlaybackHandler extends Handler {

    final VideoPlaybackActivity activity;

    VideoPlaybackHandler(VideoPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int what = msg.what;
        switch (what)
        {
            case 1061:
                Pair progressPair = (Pair)msg.obj;
                activity.updateLoadingProgress((ImageProgress)progressPair.second);
                break;

            case 1060:
                Pair statusPair = (Pair)msg.obj;
                // Only status 200 counts as a finished download, and any other value shows the
                // load error. Message codes other than these two are ignored.
                if (((Integer)statusPair.second).intValue() == 200)
                {
                    activity.onDownloadComplete();
                } else
                {
                    activity.showLoadError();
                }
                break;
        }
    }
}
