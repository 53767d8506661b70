/*
 * Multipart request body whose serialized bytes pass through a CountingOutputStream, so the
 * listener hears the running byte count while the HTTP client writes the body.
 */
package com.mivaro.mobile.sdk.msgsend.b;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

class ProgressMultipartEntity extends MultipartEntity {

  private final ProgressListener listener;
  final HttpUploadTask task;

  public ProgressMultipartEntity(HttpUploadTask task, final ProgressListener listener) {
    super();
    this.task = task;
    this.listener = listener;
  }

  @Override
  public void writeTo(OutputStream outstream) throws IOException {
    super.writeTo(new CountingOutputStream(outstream, this.listener));
  }
  
  
  

}
