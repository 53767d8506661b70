/*
 * Carries one row of a store app list: id, logo path, name, score, download count, package,
 * version, size, download path and an integer flag. It has no logic beyond accessors and toString,
 * and it can be written through Java serialization. SoftInfoData repeats these fields except flag,
 * but with versionCode as a long.
 */
package com.mivaro.mobile.ebuy.cloud.model.appstore;

import java.io.Serializable;

/**
 * appstore的应用基本信息bean
 * 
 */
public class SoftlistData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Text id, as in SoftInfoData, unlike the Integer id in AppInfo.
	 */
	private String apkId;
	private String apkLogoPath;
	private String apkName;
	private float score;
	private long lastModified;
	private long downloadNum;
	private String packageName;
	/**
	 * An int, so it copies straight into AppInfo.setVersionCode.
	 */
	private int versionCode;
	private String versionName;
	/**
	 * Kept as display text; no unit is applied here.
	 */
	private String size;
	private String apkDownloadPath;
	/**
	 * Defaults to 0 and has no named values in this class.
	 */
	private int flag;

	public String getApkDownloadPath() {
		return apkDownloadPath;
	}

	public String getApkId() {
		return apkId;
	}

	public String getApkLogoPath() {
		return apkLogoPath;
	}

	public String getApkName() {
		return apkName;
	}

	public long getDownloadNum() {
		return downloadNum;
	}

	public int getFlag() {
		return flag;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getPackageName() {
		return packageName;
	}

	public float getScore() {
		return score;
	}

	public String getSize() {
		return size;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setApkDownloadPath(String apkDownloadPath) {
		this.apkDownloadPath = apkDownloadPath;
	}

	public void setApkId(String apkId) {
		this.apkId = apkId;
	}

	public void setApkLogoPath(String apkLogoPath) {
		this.apkLogoPath = apkLogoPath;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public void setDownloadNum(long downloadNum) {
		this.downloadNum = downloadNum;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		// Includes flag, the only field SoftInfoData lacks.
		return "SoftlistData [apkId=" + apkId + ", apkLogoPath=" + apkLogoPath
				+ ", apkName=" + apkName + ", score=" + score
				+ ", lastModified=" + lastModified + ", downloadNum="
				+ downloadNum + ", packageName=" + packageName
				+ ", versionCode=" + versionCode + ", versionName="
				+ versionName + ", size=" + size + ", apkDownloadPath="
				+ apkDownloadPath + ", flag=" + flag + "]";
	}
}
