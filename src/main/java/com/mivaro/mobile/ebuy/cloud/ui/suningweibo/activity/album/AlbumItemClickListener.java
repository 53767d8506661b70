/*
 * Handles a tap on an album entry in the folder popup of VideoSelectActivity. It shows that
 * album's video list in the grid, puts the album's name in the title view, marks the album as the
 * checked one and closes the popup.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album.VideoGridAdapter;

import java.util.Iterator;

class AlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final VideoSelectActivity activity;

    AlbumItemClickListener(VideoSelectActivity videoselectactivity) {
        activity = videoselectactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ImageInfo model = activity.sortedFolders.get(position);
        activity.selectedVideos = model.tag;
        ((TextView)activity.findViewById(0x7f0c006a)).setText(activity.sortedFolders.get(position).displayName);
        // A new adapter is built over the chosen album's list instead of reusing the old one, and
        // it shares the activity's backgroundLoader.
        activity.adapter = new VideoGridAdapter(activity, activity.selectedVideos, activity.backgroundLoader);
        activity.gridView.setAdapter(activity.adapter);
        // The loop body is empty because each folder is set to "0" in the update clause. Setting
        // the tapped folder to "1" afterwards leaves exactly one album marked.
        for (Iterator iterator = activity.sortedFolders.iterator(); iterator.hasNext(); ((ImageInfo)iterator.next()).isCheckAblum = "0") { }
        activity.sortedFolders.get(position).isCheckAblum = "1";
        activity.popupWindow.dismiss();
    }
}
