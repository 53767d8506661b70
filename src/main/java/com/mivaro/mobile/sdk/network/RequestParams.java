/*
 * Builds a multipart/form-data request body for Apache HttpClient. Text fields are encoded into
 * one in-memory buffer as they are added, and files are kept as MultipartPart objects that are
 * given this instance. writeTo sends the field buffer, then each file part, then the closing
 * boundary, and getContentLength adds up the same pieces, so the two must agree. Each instance
 * picks its own random boundary.
 */
package com.mivaro.mobile.sdk.network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * Request parameters sent as a multipart/form-data body: text fields first, then the files
 * (each written by a MultipartPart).
 */
public class RequestParams implements HttpEntity {

	/**
	 * Both are CRLF. LINE_END ends a header line, and TRAILER ends a header block or a value.
	 */
	static final byte[] LINE_END = "\r\n".getBytes();
	static final byte[] TRAILER = "\r\n".getBytes();

	/**
	 * The alphabet has 64 symbols, and the constructor draws 30 of them for the boundary.
	 */
	private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	private final String boundaryText;
	/** The line that opens every part: "--" + boundary + CRLF. */
	final byte[] boundary;
	private final byte[] boundaryEnd;

	/**
	 * Holds the encoded text fields in the order they were added; its size goes straight into the
	 * content length.
	 */
	private final ByteArrayOutputStream fields = new ByteArrayOutputStream();
	private final List<MultipartPart> parts = new ArrayList<MultipartPart>();
	private boolean repeatable;
	/**
	 * A running count of bytes sent, reset at the start of each writeTo.
	 */
	private long bytesWritten;

	public RequestParams() {
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		for (int i = 0; i < 30; i++) {
			sb.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
		}
		boundaryText = sb.toString();
		boundary = ("--" + boundaryText + "\r\n").getBytes();
		boundaryEnd = ("--" + boundaryText + "--\r\n").getBytes();
	}

	/**
	 * Adds a text field, sent as UTF-8.
	 */
	public void addParam(String name, String value) {
		try {
			// A field q with the value hi is written as: --boundary CRLF, then
			// Content-Disposition: form-data; name="q" CRLF, then Content-Type: text/plain;
			// charset=UTF-8 CRLF, then a blank CRLF line, then hi, then CRLF.
			fields.write(boundary);
			fields.write(contentDisposition(name, null));
			fields.write(formatContentType(this, "text/plain; charset=UTF-8"));
			fields.write(LINE_END);
			fields.write(TRAILER);
			// A null value is sent as an empty field instead of being skipped.
			fields.write((value == null ? "" : value).getBytes("UTF-8"));
			fields.write(TRAILER);
		} catch (IOException e) {
			// a ByteArrayOutputStream does not fail
		}
	}

	public void addFile(String name, File file, String mimeType) {
		// Files are always written after every text field, whatever order the add calls came in.
		parts.add(new MultipartPart(this, name, file, mimeType));
	}

	public void setRepeatable(boolean repeatable) {
		// This flag is reported only through isRepeatable.
		this.repeatable = repeatable;
	}

	byte[] contentDisposition(String param, String filename) {
		String line = "Content-Disposition: form-data; name=\"" + param + "\"";
		// filename is null for text fields, so their disposition line has no filename attribute.
		if (filename != null) {
			line += "; filename=\"" + filename + "\"";
		}
		try {
			return (line + "\r\n").getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return (line + "\r\n").getBytes();
		}
	}

	static byte[] formatContentType(RequestParams owner, String contentType) {
		// No CRLF is added here; the caller writes LINE_END after this line.
		return ("Content-Type: " + contentType).getBytes();
	}

	/**
	 * Counts the bytes written so far while the body is sent.
	 */
	static void reportProgress(RequestParams owner, int count) {
		owner.bytesWritten += count;
	}

	@Override
	public boolean isRepeatable() {
		return repeatable;
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public long getContentLength() {
		// For one field and one file, the length is fields.size() plus that part's getLength()
		// plus boundaryEnd.length.
		long length = fields.size();
		for (MultipartPart part : parts) {
			length += part.getLength();
		}
		return length + boundaryEnd.length;
	}

	@Override
	public Header getContentType() {
		// The header carries the bare boundary, while the lines in the body put "--" in front of
		// it, and the closing line also ends with "--".
		return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundaryText);
	}

	@Override
	public Header getContentEncoding() {
		return null;
	}

	@Override
	public InputStream getContent() {
		throw new UnsupportedOperationException("getContent() is not supported. Use writeTo() instead.");
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// The count is reset so that a repeated write counts from zero again.
		bytesWritten = 0;
		fields.writeTo(outstream);
		// The whole field buffer is counted in one step after it is written.
		reportProgress(this, fields.size());
		for (MultipartPart part : parts) {
			part.writeTo(outstream);
		}
		outstream.write(boundaryEnd);
		reportProgress(this, boundaryEnd.length);
	}

	@Override
	public void consumeContent() {
	}
}
