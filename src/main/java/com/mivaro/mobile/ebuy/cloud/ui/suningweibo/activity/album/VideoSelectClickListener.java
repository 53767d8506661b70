/*
 * Reacts only to clicks on the view with id 0x7f0c0069. On the first such click it creates the
 * album popup, and on every such click it calls initManagers. Clicks on other views do nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.view.View;

class VideoSelectClickListener implements android.view.View.OnClickListener {
    final VideoSelectActivity activity;

    VideoSelectClickListener(VideoSelectActivity videoselectactivity) {
        activity = videoselectactivity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case 0x7f0c0069:
                if (activity.popupWindow == null)
                {
                    // The popup is created once and kept, so it is built from sortedFolders and
                    // backgroundLoader as they stand at the first click.
                    activity.popupWindow = new AlbumPopupWindow(activity, activity.sortedFolders, activity.backgroundLoader, 2);
                }
                activity.initManagers();
                break;
            default:
                break;
        }
    }
}
