/*
 * Holds one suggestion string in keyname, which is null until setKeyname is called.
 */
package com.mivaro.mobile.ebuy.cloud.model;

/**
 * One suggested search word; its name may hold HTML markup around the typed part.
 */
public class KeyWord {

	private String keyname;

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}
}
