/*
 * Reads a recorded video's path, duration and size from the intent extras and passes them to the
 * activity's sendVideoMessage.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 处理视频
 */
class VideoReceiver extends BroadcastReceiver {

    VideoReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    final ChatActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        String videoPath = intent.getStringExtra("video_path");
        // A missing duration or size extra becomes 0; a missing path arrives as null.
        int videoTime = intent.getIntExtra("video_time", 0);
        long fileSize = intent.getLongExtra("video_size", 0);
        activity.sendVideoMessage(videoPath, videoTime, fileSize);
    }

}
