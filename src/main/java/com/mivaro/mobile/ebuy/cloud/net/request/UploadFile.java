/*
 * Holds one file for upload together with its form field name and MIME type, rejecting at
 * construction a file that does not exist as a regular file.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import java.io.File;

public class UploadFile {
	private String fieldName;
	private File file;
	private String mimeType;
	
	public UploadFile(String fieldName, File file, String mimeType) {
		// A null file, a directory, or a path that does not exist throws IllegalArgumentException;
		// fieldName and mimeType are stored without checks.
		if (file == null || !file.isFile() || !file.exists()) {
			throw new IllegalArgumentException("invalid file");
		}

		this.fieldName = fieldName;
		this.file = file;
		this.mimeType = mimeType;
	}

	public String getName() {
		return fieldName;
	}

	public File getFile() {
		return file;
	}

	public String getMimeType() {
		return mimeType;
	}
}
