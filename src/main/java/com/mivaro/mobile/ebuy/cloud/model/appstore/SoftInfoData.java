/*
 * Carries the full detail record of one store app: the same basic fields as SoftlistData except
 * flag, plus author, safety state, description, data sources, a favourite flag, screenshots and a
 * permission list. Fields are filled and read only through the accessors, with no checks or
 * derived values. Unlike SoftlistData it keeps versionCode as a long, so values taken from here
 * need narrowing before they fit AppInfo's int version code.
 */
package com.mivaro.mobile.ebuy.cloud.model.appstore;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * appstore的详细软件信息
 */
public class SoftInfoData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A String here, while AppInfo keeps its id as an Integer, so moving between them needs a
	 * parse.
	 */
	private String apkId;
	private String apkLogoPath;
	private String apkName;
	private float score;
	/**
	 * A plain long with no unit applied by this class.
	 */
	private long lastModified;
	private long downloadNum;
	private String packageName;
	private long versionCode;
	private String versionName;
	/**
	 * Text rather than a number, so it cannot be summed or compared without parsing.
	 */
	private String size;
	private String apkDownloadPath;
	private String apkAuthor;
	private String safetyState;
	private String description;
	private String dataSources;
	/**
	 * Defaults to false; its getter is isFavority, not getFavority.
	 */
	private boolean favority;
	/**
	 * Values are the parser's JSONDataHolder type, so serializing this object works only if that
	 * type is Serializable too.
	 */
	private Map<String, JSONDataHolder> screenshotArray;
	/**
	 * setPermission keeps the caller's list itself, and getPermission hands back that same list,
	 * so changes on either side show up in this object.
	 */
	private List<String> permission;

	public String getApkAuthor() {
		return apkAuthor;
	}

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

	public String getDataSources() {
		return dataSources;
	}

	public String getDescription() {
		return description;
	}

	public long getDownloadNum() {
		return downloadNum;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getPackageName() {
		return packageName;
	}

	public List<String> getPermission() {
		return permission;
	}

	public String getSafetyState() {
		return safetyState;
	}

	public float getScore() {
		return score;
	}

	/**
	 * Returns the live map; changes made through it alter this object.
	 */
	public Map<String, JSONDataHolder> getScreenshotArray() {
		return screenshotArray;
	}

	public String getSize() {
		return size;
	}

	public long getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isFavority() {
		return favority;
	}

	public void setApkAuthor(String apkAuthor) {
		this.apkAuthor = apkAuthor;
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

	public void setDataSources(String dataSources) {
		this.dataSources = dataSources;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownloadNum(long downloadNum) {
		this.downloadNum = downloadNum;
	}

	public void setFavority(boolean favority) {
		this.favority = favority;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPermission(List<String> permission) {
		this.permission = permission;
	}

	public void setSafetyState(String safetyState) {
		this.safetyState = safetyState;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setScreenshotArray(
			Map<String, JSONDataHolder> screenshotArray) {
		this.screenshotArray = screenshotArray;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setVersionCode(long versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		// Prints the map and list through their own toString, so a large screenshot set or
		// permission list makes a long line.
		return "SoftInfoData [apkId=" + apkId + ", apkLogoPath=" + apkLogoPath
				+ ", apkName=" + apkName + ", score=" + score
				+ ", lastModified=" + lastModified + ", downloadNum="
				+ downloadNum + ", packageName=" + packageName
				+ ", versionCode=" + versionCode + ", versionName="
				+ versionName + ", size=" + size + ", apkDownloadPath="
				+ apkDownloadPath + ", apkAuthor=" + apkAuthor
				+ ", safetyState=" + safetyState + ", description="
				+ description + ", dataSources=" + dataSources
				+ ", screenshotArray=" + screenshotArray + ", favority="
				+ favority + ", permission=" + permission + "]";
	}

}
