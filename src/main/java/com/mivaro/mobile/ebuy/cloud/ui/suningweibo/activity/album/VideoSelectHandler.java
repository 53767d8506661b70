/*
 * Handler for VideoSelectActivity. On message 1 it wraps videoAlbums in a new VideoGridAdapter and
 * sets it on the grid, so the loaded media reach the view on the handler's thread.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album.VideoGridAdapter;

class VideoSelectHandler extends Handler {

    final VideoSelectActivity activity;

    VideoSelectHandler(VideoSelectActivity videoselectactivity) {
        activity = videoselectactivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // When videoAlbums is still null the message is dropped and the grid keeps its
                // current adapter. Other message codes are ignored.
                if (activity.videoAlbums != null)
                {
                    activity.adapter = new VideoGridAdapter(activity, activity.videoAlbums, activity.backgroundLoader);
                    activity.gridView.setAdapter(activity.adapter);
                }
                break;
        }
    }
}
