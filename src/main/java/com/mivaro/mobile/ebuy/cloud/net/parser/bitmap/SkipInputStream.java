/*
 * Wraps a stream so skip keeps going until n bytes are passed or the stream ends, reading one byte
 * whenever the wrapped skip returns 0, and returns the count actually skipped.
 */
package com.mivaro.mobile.ebuy.cloud.net.parser.bitmap;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 过滤输入流
 *
 */
class SkipInputStream extends FilterInputStream {


    public SkipInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long k = 0;
        while (k < n) {
            long ret = in.skip(n - k);
            if (ret == 0) {
                if (read() < 0) {
                    break;
                }
                ret = 1;
            }
            k += ret;
        }
        return k;
    }
}
