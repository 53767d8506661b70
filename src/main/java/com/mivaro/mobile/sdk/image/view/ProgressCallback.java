/*
 * Receives download progress with a status code, and a notification when loading finishes.
 */
package com.mivaro.mobile.sdk.image.view;

public interface ProgressCallback {

    void onProgressUpdate(long length,long transforred,int status);

    void onLoaded(String filePath);
}
