/*
 * One file part of a multipart body owned by RequestParams. The constructor precomputes the header
 * bytes: boundary, content disposition, content type, line end and trailer. writeTo streams the
 * header, the file contents and a closing trailer, and reports each written byte count to the
 * owner for progress. getLength gives the same total, so the content length is known before
 * writing.
 */
package com.mivaro.mobile.sdk.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

class MultipartPart {
	public File file;
	public byte[] header;
	final RequestParams owner;

	public MultipartPart(RequestParams owner, String param, File file, String contentType) {
		this.owner = owner;
		this.header = createHeader(param, file.getName(), contentType);
		this.file = file;
	}

	private byte[] createHeader(String param, String filename, String contentType) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			bos.write(this.owner.boundary);
			bos.write(this.owner.contentDisposition(param, filename));
			bos.write(RequestParams.formatContentType(this.owner, contentType));
			bos.write(RequestParams.LINE_END);
			bos.write(RequestParams.TRAILER);
		} catch (IOException e) {
			Log.e("SimpleMultipartEntity", "createHeader ByteArrayOutputStream exception", e);
		}
		return bos.toByteArray();
	}

	public long getLength() {
		long contentLength = this.file.length();

		// The total is header plus file size plus trailer, matching what writeTo emits; for
		// example, a 120-byte header, a 1000-byte file and a 2-byte trailer give 1122.
		contentLength += RequestParams.TRAILER.length;


		return this.header.length + contentLength;
	}

	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(this.header);
		RequestParams.reportProgress(this.owner, this.header.length);

		FileInputStream inputStream = new FileInputStream(this.file);
		byte[] tmp = new byte[4096];
		int l;
		// The file is copied in 4 KB chunks, and each chunk's actual size is reported.
		while ((l = inputStream.read(tmp)) != -1) {
			outstream.write(tmp, 0, l);
			RequestParams.reportProgress(this.owner, l);
		}

		outstream.write(RequestParams.TRAILER);
		RequestParams.reportProgress(this.owner, RequestParams.TRAILER.length);
		outstream.flush();

		// A close failure is only logged, because the data has already been written and flushed.
		try {
			inputStream.close();
		} catch (IOException e) {
			Log.w("SimpleMultipartEntity", "Cannot close input stream", e);
		}
	}
}
