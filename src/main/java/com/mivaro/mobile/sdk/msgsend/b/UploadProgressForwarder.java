/*
 * Bridges CountingOutputStream to HttpUploadTask. It stores each byte total in bytesSent and asks
 * the task to publish progress, swallowing any exception.
 */
package com.mivaro.mobile.sdk.msgsend.b;

class UploadProgressForwarder implements ProgressListener {
  final HttpUploadTask uploadTask;

  UploadProgressForwarder(HttpUploadTask uploadTask) {
    this.uploadTask = uploadTask;
  }

  @Override
  public void onProgress(long bytesSent) {
    try{
      this.uploadTask.bytesSent = bytesSent;
      this.uploadTask.publishUploadProgress();
    }catch(Exception e){
      //nothing
    }
  }
  
  
  
  

}
