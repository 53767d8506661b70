/*
 * Shows a full-width popup that lists albums from a LinkedList of ImageInfo in a ListView, with
 * thumbnails loaded through the given ImageLoader. The last constructor argument chooses the row
 * adapter. The popup does not react to taps itself, so the caller must attach the row handler
 * afterwards through setOnItemClickListener; AlbumSelectListener is one such handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album.AlbumFolderListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album.AlbumListAdapter;
import com.mivaro.mobile.sdk.image.ImageLoader;
import com.mivaro.mobile.sdk.image.adapter.ImageBaseAdapter;

import java.util.LinkedList;

public class AlbumPopupWindow extends PopupWindow {
	
	private Context context;
	private ListView listView;
	private View contentView;
	private ImageBaseAdapter adapter;

	public AlbumPopupWindow(Activity context, LinkedList<ImageInfo> images, ImageLoader imageLoader, int width) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.album_list_activity, null);
		listView = (ListView) contentView.findViewById(R.id.albumlist);
		// A value of 1 selects AlbumListAdapter, and any other value selects
		// AlbumFolderListAdapter, so the argument picks a row style rather than setting a width.
		if (width == 1){
			adapter = new AlbumListAdapter(this.context, images, imageLoader);
		}else{
			adapter = new AlbumFolderListAdapter(this.context, images, imageLoader);
		}
		listView.setAdapter(adapter);
		setContentView(contentView);
		// The popup takes the full width, and its height follows the list content.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup with a non-null background drawable can take key and outside-touch
		// events, which lets back or a tap outside close it.
		setFocusable(true);
		setAnimationStyle(R.style.alubmPopupAnimation);
		setBackgroundDrawable(new BitmapDrawable());
		contentView.setFocusableInTouchMode(true);
		contentView.setFocusable(true);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		listView.setOnItemClickListener(itemClickListener);
	}
}
