/*
 * Pairs a content string with a lastModified long; the class only stores the two values and prints
 * both, leaving any reading of content to the caller.
 */
package com.mivaro.mobile.ebuy.cloud.model.appstore;

public class KeyWordData {

	private long lastModified;
	private String content;

	public String getContent() {
		return content;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	@Override
	public String toString() {
		return "KeyWordData [lastModified=" + lastModified + ", content="
				+ content + "]";
	}

}
