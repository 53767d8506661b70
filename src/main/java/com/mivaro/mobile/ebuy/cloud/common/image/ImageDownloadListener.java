/*
 * Callbacks a download reports to: the result with its url, a failure, or progress.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

public interface ImageDownloadListener<T>
{
	public void onDownloadSuccess(T result ,String url);
	
	public void onFailure(String url);

	public void onProgress(String url, int percent, int totalSize);
}
