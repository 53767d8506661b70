/*
 * Carries one app-store entry as public fields that callers read and write directly, with no
 * accessors or checks; size, score and download count are kept as text, while the version code is
 * an int.
 */
package com.mivaro.mobile.ebuy.cloud.model.appstore;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Appstore的应用bean
 */
public class AppBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public Bitmap mAppPicture;
	public String mAppName;
	public String mAppId;
	public String mAppSize;
	public String mAppScore;
	public String mVersionName;
	public int mVersionCode;
	public String mPackageName;
	public String mDescription;
	public String mDownloadPath;
	public String mChannelName;
	public String mSpecialName;
	public String mSpecialId;
	public String mAppLogoPath;
	public String mDownLoadNum;
    public String mBigPicPath;

}
