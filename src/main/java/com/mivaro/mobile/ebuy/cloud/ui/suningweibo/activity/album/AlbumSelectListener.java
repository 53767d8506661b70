/*
 * Switches the photo grid to the album tapped in the popup list. It takes that album's image list
 * as allImages, shows the album name as the title, builds a new AlbumAdapter over the list and
 * then closes the popup. It relies on the activity's popupWindow being non-null when a row is
 * tapped.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album.AlbumAdapter;

import java.util.Iterator;

class AlbumSelectListener implements AdapterView.OnItemClickListener {
	final AblumRecentActivity activity;

	AlbumSelectListener(AblumRecentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.allImages = ( this.activity.imageList.get(position).tag);
		((TextView)this.activity.findViewById(R.id.photo_weibo_ablum_title)).setText( this.activity.imageList.get(position).displayName);
		this.activity.photoAdapter = new AlbumAdapter(this.activity,  this.activity.allImages,  this.activity.backgroundLoader, this.activity.chatTag);
		this.activity.photoGrid.setAdapter(this.activity.photoAdapter);
		// Every album is reset to "0" before the tapped one is set to "1", so exactly one album is
		// marked as checked afterwards.
		Iterator iterator = this.activity.imageList.iterator();
		while (iterator.hasNext())
			((ImageInfo)iterator.next()).isCheckAblum = "0";
		this.activity.imageList.get(position).isCheckAblum = "1";
		this.activity.popupWindow.dismiss();
	}
}
