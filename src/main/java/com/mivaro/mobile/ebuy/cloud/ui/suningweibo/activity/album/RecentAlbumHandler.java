/*
 * When a message with what 1 arrives, puts the recent images in the activity's photo grid by
 * building a new AlbumAdapter over selectedImages. If that list is still null, the grid is left
 * unchanged; other message codes are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album.AlbumAdapter;

class RecentAlbumHandler extends Handler {
	final AblumRecentActivity activity;

	RecentAlbumHandler(AblumRecentActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg){
		switch (msg.what){
		case 1:
			if (activity.selectedImages != null){
				activity.photoAdapter = new AlbumAdapter(activity, activity.selectedImages, activity.backgroundLoader, activity.chatTag);
				activity.photoGrid.setAdapter(activity.photoAdapter);
			}
		}
	}
}
