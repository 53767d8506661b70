/*
 * Upload start, progress in bytes of total, and server reply callbacks.
 */
package com.mivaro.mobile.sdk.msgsend.b;

public interface UploadCallback {

	void onResult(String result);

	void onProgress(long bytes, long total);

	void onStart();

}
