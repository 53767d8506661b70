/*
 * Reacts to a tap on a photo grid cell. It resolves the tapped image, checks that the file exists
 * and that a thumbnail with nonzero size can be decoded, and then either opens a preview or
 * returns the image as the picker result. The image list is the chosen folder's allImages when
 * that list is non-empty, and otherwise selectedImages. In chat mode grid position 0 opens the
 * camera, so image indices are shifted down by one. Outside chat mode, positions map directly to
 * indices. A missing file or an unusable thumbnail shows the same not-exist toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

class AlbumImageClickListener implements AdapterView.OnItemClickListener {
	final AblumRecentActivity activity;

	AlbumImageClickListener(AblumRecentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<ImageInfo.SingleImageInfo> list;
		// In chat mode cell 0 is the camera entry, so position p maps to list.get(p - 1); for
		// example, tapping position 3 reads index 2.
		if (this.activity.chatTag)
			if (position == 0)
				this.activity.openCamera();
			else {
				// A null or empty folder selection falls back to selectedImages, the list that
				// RecentAlbumHandler puts in the grid.
				if ((this.activity.allImages != null) && (this.activity.allImages.size() > 0))
					list = this.activity.allImages;
				else
					list = this.activity.selectedImages;
				ImageInfo.SingleImageInfo imageInfo = list.get(position - 1);
				if (!BitmapUtils.fileExists(imageInfo.ablum))
					this.activity.showToast(this.activity.getString(R.string.weibo_photo_image_not_exist));
				else {
					// The previous placeholder bitmap is recycled before it is replaced, so
					// repeated taps don't pile up decoded thumbnails.
					BitmapUtils.recycleBitmap(this.activity.placeholderBitmap);
					// The image id is parsed as a long; a non-numeric id throws
					// NumberFormatException here.
					this.activity.placeholderBitmap = MediaStore.Images.Thumbnails.getThumbnail(this.activity.getContentResolver(), Long.parseLong(imageInfo.id), 3, new BitmapFactory.Options());
					if (this.activity.placeholderBitmap == null)
						this.activity.showToast(this.activity.getString(R.string.weibo_photo_image_not_exist));
					else if ((this.activity.placeholderBitmap.getWidth() > 0) && (this.activity.placeholderBitmap.getHeight() > 0)) {
						// A valid tap only leads somewhere in single-selection mode; in
						// multi-selection mode nothing more happens on this path.
						if (this.activity.singleTag) {
							if (this.activity.chatTag) {
								// The tapped image's file path and the current chat session
								// details are passed to CameraPreviewActivity.
								Intent intent = new Intent(this.activity, CameraPreviewActivity.class);
								intent.putExtra("previewPath", list.get(position - 1).ablum);
								intent.putExtra("preSessionId", this.activity.preSessionId);
								intent.putExtra("preGroupId", this.activity.preGroupId);
								intent.putExtra("mSessions", this.activity.sessions);
								intent.putExtra("public_chat", this.activity.publicChat);
								this.activity.startActivity(intent);
							} else if (this.activity.photoAdapter != null) {
								ArrayList checkedItems = new ArrayList();
								checkedItems.add(list.get(position - 1));
								Intent intent = new Intent();
								intent.putParcelableArrayListExtra("CheckedItems", checkedItems);
								this.activity.setResult(Activity.RESULT_OK, intent);
								this.activity.finish();
							}
						}
					} else
						this.activity.showToast(this.activity.getString(R.string.weibo_photo_image_not_exist));
				}
			}
		else {
			if ((this.activity.allImages != null) && (this.activity.allImages.size() > 0))
				list = this.activity.allImages;
			else
				list = this.activity.selectedImages;
			ImageInfo.SingleImageInfo imageInfo = list.get(position);
			if (!BitmapUtils.fileExists(imageInfo.ablum))
				this.activity.showToast(this.activity.getString(R.string.weibo_photo_image_not_exist));
			else {
				BitmapUtils.recycleBitmap(this.activity.placeholderBitmap);
				this.activity.placeholderBitmap = MediaStore.Images.Thumbnails.getThumbnail(this.activity.getContentResolver(), Long.parseLong(imageInfo.id), 3, new BitmapFactory.Options());
				if (this.activity.placeholderBitmap == null)
					this.activity.showToast(this.activity.getString(R.string.weibo_photo_image_not_exist));
				else if ((this.activity.placeholderBitmap.getWidth() > 0) && (this.activity.placeholderBitmap.getHeight() > 0)) {
					// Outside chat mode, a valid tap in single-selection mode returns the image as
					// a one-element CheckedItems list with RESULT_OK and closes the picker.
					if ((this.activity.singleTag) && (this.activity.photoAdapter != null)) {
						ArrayList checkedItems = new ArrayList();
						checkedItems.add(list.get(position));
						Intent intent = new Intent();
						intent.putParcelableArrayListExtra("CheckedItems", checkedItems);
						this.activity.setResult(Activity.RESULT_OK, intent);
						this.activity.finish();
					}
				} else
					this.activity.showToast(this.activity.getString(R.string.weibo_photo_image_not_exist));
			}
		}
	}
}
