/*
 * Wraps an output stream, passes each write through unchanged, and after every write reports the
 * running total of bytes written so far to a ProgressListener.
 */
package com.mivaro.mobile.sdk.msgsend.b;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class CountingOutputStream extends FilterOutputStream {

  private final ProgressListener listener;
  /**
   * Cumulative count over this wrapper's whole life; it is never reset, so one wrapper measures
   * one transfer.
   */
  private long transferred;

  public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
    super(out);
    this.listener = listener;
    this.transferred = 0;
  }

  public void write(byte[] b, int off, int len) throws IOException {
    out.write(b, off, len);
    this.transferred += len;
    this.listener.onProgress(this.transferred);
  }

  public void write(int b) throws IOException {
    out.write(b);
    this.transferred++;
    this.listener.onProgress(this.transferred);
  }
}
