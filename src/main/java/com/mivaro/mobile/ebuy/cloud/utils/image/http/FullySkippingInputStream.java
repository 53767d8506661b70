/*
 * Wraps a stream so that skip advances the full requested count where possible. When the
 * underlying skip returns 0, it reads and discards bytes instead, and it stops early only at end
 * of stream.
 */
package com.mivaro.mobile.ebuy.cloud.utils.image.http;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流
 */
class FullySkippingInputStream extends FilterInputStream {

       /**
        * 构造输入流对象
        */
       public FullySkippingInputStream(final InputStream in) {
               super(in);
       }

       @Override
       public long skip(final long bytes) throws IOException {
               long remaining = bytes;
               while (remaining > 0) {
                       // Negative or zero requests skip the loop and return 0.
                       final long skippedCount = in.skip(remaining);

                       if (skippedCount == 0L) {
                               // 在这个InputStream上skip()已经返回0次了，试着执行一个read操作，
                               // 来检查这个问题是否是文件结尾(EOF)的原因。
                               final byte[] someByte = new byte[1024];
                               // Example: skip(5000) whose inner skip returns 0 reads up to 1024
                               // bytes, so remaining drops to 3976 and the loop continues.
                               final int bytesRead = read(someByte, 0,
                                               (int) Math.min(someByte.length, remaining));

                               if (bytesRead == -1) {
                                       // At end of stream it returns only the bytes actually
                                       // passed, for example 1024 of a requested 5000.
                                       return bytes - remaining;
                               }

                               remaining -= bytesRead;
                       } else {
                               remaining -= skippedCount;
                       }
               }
               return bytes - remaining;
       }
}
