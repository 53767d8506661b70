/*
 * Declares transfer callbacks: byte counts with a percent, an error, a completion flag and an end.
 */
package com.mivaro.mobile.ebuy.cloud.utils.async;

public interface TransferListener {

	public void onProgress(long currentBytes, long totalBytes, int percent);

	public void onError(Exception e);

	public void onFinished(boolean complete);

	public void onEnd();

}
