/*
 * Loads the photo albums under the activity's sdcard root on a background thread, then shows them.
 * doInBackground fills the activity's imageList and imageItems; onPostExecute, on the UI thread,
 * hides the progress bar and hands both to photoView. The activity fields are written before they
 * are read, because AsyncTask runs onPostExecute only after doInBackground returns.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.utils.media.ImageAlbumLoader;
import com.mivaro.mobile.ebuy.cloud.weibo.view.AlbumLoader;

import java.util.LinkedList;

class ImageSelectTask extends AsyncTask<Object, String, String> {
	
	final BlogImageSelectAcitivity activity;

	ImageSelectTask(BlogImageSelectAcitivity activity) {
		this.activity = activity;
	}

	protected String loadImages(Object... params) {
		
		ImageAlbumLoader loader =  new ImageAlbumLoader(activity, BlogImageSelectAcitivity.sdcardRoot);
		LinkedList<ImageInfo> albums = loader.loadAlbums();
		activity.imageList = loader.withAllAlbum(albums, null);
		// The grid items are built from the first entry of the list that withAllAlbum returns.
		activity.imageItems = AlbumLoader.buildAlbumList(activity.imageList.get(0));

		return "";
	}

	protected void showImages(String result) {
		activity.progressBar.setVisibility(View.GONE);
		activity.photoView.setImageData(activity.imageList, activity.imageItems);
	}

	@Override
	protected String doInBackground(Object... params) {
		return loadImages(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showImages(result);
	}
}
