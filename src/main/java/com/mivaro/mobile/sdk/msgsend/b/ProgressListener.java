/*
 * Receives a running byte total from CountingOutputStream.
 */
package com.mivaro.mobile.sdk.msgsend.b;

interface ProgressListener {
  void onProgress(long progress);
}
