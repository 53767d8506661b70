/*
 * Describes one app package by id, name, paths, version, icon resource id and a flag drawn from
 * the three FLAG constants. The copy constructor lets a caller derive a variant, as
 * InstallededAppItem does when it builds the same entry with a newer version code.
 */
package com.mivaro.mobile.ebuy.cloud.model.appstore;

import java.io.Serializable;

public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;
    public static final int FLAG_SYSTEM = 0;
    public static final int FLAG_USER = 1;
    public static final int FLAG_UPDATE = 2;
    private Integer apkId;
	private String apkName;
	private String apkDownloadPath;
	private String versionName;
	/**
	 * Boxed so it can be unset; getVersionCode turns null into 0, and setVersionCode boxes its
	 * int, so once set it is never null again.
	 */
	private Integer versionCode;
	private String packageName;
	private String apkLogoPath;
	private int iconId;
	private String apkPath;
	/**
	 * New objects count as FLAG_SYSTEM until setAppFlag says otherwise.
	 */
	private int appFlag = FLAG_SYSTEM;

	public AppInfo() {
	}
	
	/**
	 * Copies every instance field one by one; a field added to the class must also be added here,
	 * or copies lose it.
	 */
	public AppInfo(AppInfo info){
	    this.apkId = info.apkId;
	    this.apkName = info.apkName;
	    this.apkDownloadPath = info.apkDownloadPath;
	    this.versionName = info.versionName;
	    this.versionCode = info.versionCode;
	    this.packageName = info.packageName;
	    this.apkPath = info.apkPath;
	    this.iconId = info.iconId;
	    this.apkLogoPath = info.apkLogoPath;
	    this.appFlag = info.appFlag;
	}

	/**
	 * Returns the serialization id, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getApkDownloadPath() {
		return apkDownloadPath;
	}

	public Integer getApkId() {
		return apkId;
	}

	public String getApkLogoPath() {
		return apkLogoPath;
	}

	public String getApkName() {
		return apkName;
	}

    public String getApkPath() {
        return apkPath;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public int getIconId() {
		return iconId;
	}

	public String getPackageName() {
		return packageName;
	}

    public int getVersionCode() {
        // An object whose version was never set reports 0 here instead of failing on unboxing.
        return versionCode == null ? 0 : versionCode.intValue();
    }

    public String getVersionName() {
        return versionName;
    }

    public void setApkDownloadPath(final String apkDownloadPath) {
        this.apkDownloadPath = apkDownloadPath;
    }

    public void setApkId(final Integer apkId) {
        this.apkId = apkId;
    }

    public void setApkLogoPath(final String apkLogoPath) {
        this.apkLogoPath = apkLogoPath;
    }

    public void setApkName(final String apkName) {
        this.apkName = apkName;
    }

    public void setApkPath(final String apkPath) {
        this.apkPath = apkPath;
    }

    public void setAppFlag(final int appFlag) {
        this.appFlag = appFlag;
    }

    public void setIconId(final int iconId) {
        this.iconId = iconId;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(final String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Leaves out iconId, apkPath and appFlag, so two objects can print alike yet differ.
        return "AppInfo [apkId=" + apkId + ", apkName=" + apkName + ", apkDownloadPath=" + apkDownloadPath
                + ", versionName=" + versionName + ", versionCode=" + versionCode + ", packageName=" + packageName
                + ", apkLogoPath=" + apkLogoPath + "]";
    }
}
