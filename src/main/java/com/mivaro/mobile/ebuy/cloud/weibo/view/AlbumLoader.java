/*
 * Builds the album list for the picker: two placeholder entries come first, followed by the given
 * album's image entries when it is the all-albums entry.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.view;

import android.os.Environment;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo;

import java.util.ArrayList;
import java.util.List;

public class AlbumLoader {

	public static String rootPath = Environment.getExternalStorageDirectory()
			+ "/";

	/**
	 * 返回相册列表
	 */
	public static List<SingleImageInfo> buildAlbumList(ImageInfo imageInfo) {
		List<SingleImageInfo> returnlist = new ArrayList<SingleImageInfo>();
		// Any exception, such as one from a null imageInfo, is caught after both placeholders are
		// added, so the result then holds just those two entries.
		try {
			
			 //照相机
			SingleImageInfo camera = new SingleImageInfo();
			camera.id = "camera_id";
			returnlist.add(camera);
			
			SingleImageInfo photo = new SingleImageInfo();
			photo.id = "photo_id";
			returnlist.add(photo);
			//把所有相册插入到第三个位置
			if("所有相册".equals(imageInfo.displayName))
				returnlist.addAll(imageInfo.tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnlist;
	}

}
