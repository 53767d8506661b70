/*
 * Callback through which image downloads report byte progress and completion; ImageDisplayer posts
 * each call to the main thread.
 */
package com.mivaro.mobile.sdk.image;

/**
 * Progress of one image download: total length (-1 or 0 when unknown), bytes transferred so far,
 * and whether it has completed or failed.
 */
public interface DownloadProgressListener {

    void onProgress(long length, long transforred, boolean isComplete, boolean isError);
}
