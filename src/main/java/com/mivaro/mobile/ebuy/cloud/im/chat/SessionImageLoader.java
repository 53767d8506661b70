/*
 * Picks and shows a session's avatar in an ImageView: loadSessionImage looks the session up
 * through SessionDao and, when it has an image path, hands it to loadImage, which tries a file on
 * disk, then an asset of the same name, then the default drawable. The remaining methods only
 * write image fields back to the session table, directly or through a SessionImageTask built with
 * this loader. All session data lives in SessionDao; the loader itself keeps only its single
 * instance.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.utils.image.ImageRotation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 此工具类用于加载会话头像
 *
 */
public class SessionImageLoader {
	private static final String TAG = SessionImageLoader.class.getSimpleName();

	/**
	 * Only assigned in getInstance, so every caller shares one loader.
	 */
	private static SessionImageLoader instance;

	private SessionImageLoader() {
	};

	/**
	 * The lock is taken only while no instance exists yet.
	 */
	public static SessionImageLoader getInstance() {
		if (instance == null) {
			synchronized (SessionImageLoader.class) {
				instance = new SessionImageLoader();
			}
		}
		return instance;
	}

	/**
	 * 根据指定的路径，为指定的ImageView赋值。如果指定的路径不存在文件，则从asset中加载；路径为空时使用本地默认图片
	 */
	public void loadImage(Context context, ImageView iv, String path) {
		// A path that is not an existing file falls through to the asset lookup, so asset-relative
		// names are accepted here too.
		if (new File(path).exists()) {// 判断指定的图片路径是否存在
			Bitmap raw = ImageUtil.decodeFile(path, true);
			// The bitmap is turned by its EXIF orientation so camera photos show upright.
			int rotation = ImageRotation.getExifRotation(path);
			// The EXIF rotation is passed as its decimal string, e.g. 90 becomes "90".
			Bitmap rotated = ImageRotation.rotateBitmap(raw,
					String.valueOf(rotation));
			iv.setImageBitmap(rotated);
		} else {
			// Any non-empty path that is not a file is tried as an asset; a failed open or decode
			// is only logged and leaves the view unchanged.
			if (!TextUtils.isEmpty(path)) {
				InputStream in = null;
				try {// 从本地asset文件夹中加载指定的图片文件
					in = context.getAssets().open(path);
					iv.setImageDrawable(new BitmapDrawable(BitmapFactory
							.decodeStream(in)));
				} catch (Exception e) {
					LogUtil.logMessage(SessionImageLoader.this, e.getMessage() + "");
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException ignored) {
						}
					}
				}
			} else {
				// Reached when the path is empty.
				iv.setImageResource(R.drawable.defaultgrp);// 设置会话默认头像
			}

		}
	}

	/**
	 * 根据会话id，加载会话头像
	 */
	public void loadSessionImage(Context context, String sessionId,
			ImageView iv) {
		String imgpath = null;

		// Null when no session has this id, which then takes the default branch below.
		Sessions session = SessionDao.getInstance().getSession(sessionId);
		if (session != null) {
			imgpath = session.getImgpath();
		}

		// With no session or no image path, the default drawable id is written back as the
		// session's imgInGrp, and the view shows that default.
		if (TextUtils.isEmpty(imgpath)) {// 判断指定id所对应的会话信息是否存在或所对应的会话头像路径是否为空
			// The drawable's integer id is stored as its decimal string, so imgInGrp can hold
			// either this id or a path written by updateSessionValues.
			String id = String.valueOf(R.drawable.defaultgrp);
			ContentValues values = new ContentValues();
			values.put("imgInGrp", id);
			// Runs on every such load, so viewing a session without an image also stores the
			// default.
			SessionDao.getInstance().updateSession(values, sessionId);

			iv.setImageResource(R.drawable.defaultgrp);
		} else {
			// Only a non-empty path gets here, so loadImage never receives null from this caller.
			loadImage(context, iv, imgpath);
		}
	}

	/**
	 * 异步方式更新群副本信息
	 */
	public void updateSessionImagePath(String imgPath) {
		// The work is handed to SessionImageTask, which gets this loader and the path.
		new SessionImageTask(this, imgPath).execute();
	}

	/**
	 * 更新会话信息中的图片字段；
	 */
	public void updateSessionValues(String allSessionImgPath,
			String sessionImgPath, String sessionId) {
		// An empty path leaves the stored session unchanged, so nothing is cleared.
		if (!TextUtils.isEmpty(allSessionImgPath)) {
			ContentValues values = new ContentValues();
			values.put("imgInGrp", allSessionImgPath);
			// data1 is stored alongside imgInGrp as the second argument.
			values.put("data1", sessionImgPath);
			// Only allSessionImgPath is checked, so sessionImgPath may be stored as null or empty.
			SessionDao.getInstance().updateSession(values, sessionId);
		}
	}
}
