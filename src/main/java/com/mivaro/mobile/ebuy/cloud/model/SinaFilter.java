/*
 * Bundles what a sharing request needs: a share count, image bytes and the user and app credential
 * strings, all set and read through accessors.
 */
package com.mivaro.mobile.ebuy.cloud.model;

public class SinaFilter {

	private String shareCount;
	private byte[] image;
	private String userKey;
	private String userSecret;
	private String appKey;

	public String getAppKey() {
		return appKey;
	}

	public byte[] getImage() {
		return image;
	}

	public String getShareCount() {
		return shareCount;
	}

	public String getUserKey() {
		return userKey;
	}

	public String getUserSecret() {
		return userSecret;
	}

	public void setAppKey(final String appKey) {
		this.appKey = appKey;
	}

	public void setImage(final byte[] image) {
		// A null argument is ignored, so the previously stored image remains; getImage returns the
		// stored array itself, not a copy.
		if (image != null) {
			this.image = image.clone();// 进行防御性拷贝
		}
	}

	public void setShareCount(final String shareCount) {
		this.shareCount = shareCount;
	}

	public void setUserKey(final String userKey) {
		this.userKey = userKey;
	}

	public void setUserSecret(final String userSecret) {
		this.userSecret = userSecret;
	}

}
