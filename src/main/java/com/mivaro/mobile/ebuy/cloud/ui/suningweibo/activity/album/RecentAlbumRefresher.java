/*
 * Reloads the activity's albums by calling loadAlbums on whatever thread runs this Runnable.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

class RecentAlbumRefresher implements Runnable {
	final AblumRecentActivity activity;

	RecentAlbumRefresher(AblumRecentActivity activity){
		this.activity = activity;
	}

	@Override
	public void run(){
		this.activity.loadAlbums();
	}
}
