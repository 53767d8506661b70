/*
 * Decodes an HTTP entity body into a Bitmap and hands it to a BitmapListener. parse reads the
 * whole body into memory through SkipInputStream and decodes only the bounds first. It then picks
 * a sample size from calculateInSampleSize and the constructor scale, decodes the pixels, and
 * passes the result to deliverBitmap. All instances share one static lock, so only one parse runs
 * its read and decode at a time. onFailure only forwards to the listener; parse itself reports
 * problems as a null bitmap or as a rethrown IOException.
 */
package com.mivaro.mobile.ebuy.cloud.net.parser.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * 处理图片数据流的Parser (当前默认只支持SDK中高效内存回收的图片尺寸)
 *
 */
public class BitmapParser extends AbstractBitmapParser {

    private static final String TAG = BitmapParser.class.getSimpleName();

    /**
     * May be null; then both callbacks are skipped.
     */
    protected BitmapListener listener;

    /**
     * Static, so one monitor serializes parse across every BitmapParser instance, and the listener
     * callback also runs while it is held.
     */
    private static Object lock = new Object();

    /**
     * Holds the body bytes between readStream and the decode; parse sets it back to null after
     * decoding.
     */
    private byte[] data = null;

    /**
     * Lower limit for inSampleSize, multiplied by 5 or 10 for large bodies inside parse.
     */
    private int sampleScale = 1;

    public BitmapParser(BitmapListener listener,int scale) {
        this.listener = listener;
        sampleScale = scale;
    }

    /**
     * Computes the sample size, rounded up to a power of two when small and
     * to a multiple of 8 otherwise.
     * 
     * @param options
     * @param minSideLength
     * @param maxNumOfPixels
     * 
     * @return the sample size
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        // Example: initialSize 3 doubles 1, 2, 4 and gives 4; initialSize 10 gives (10 + 7) / 8 *
        // 8 = 16.
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1; the caller still owns and
     * closes the input stream.
     */
    private byte[] readStream(InputStream in) throws IOException {
        byte[] data = null;
        byte[] buffer = new byte[4096];
        int count = 0;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            while ((count = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
            data = out.toByteArray();
        } catch (Exception e) {
            // a failed read yields null
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return data;
    }

    /**
     * A value of -1 for either limit means unconstrained. Example from parse, with maxNumOfPixels
     * 16384 and minSideLength -1: a 1024x768 image gives ceil(sqrt(786432 / 16384)) = ceil(6.93) =
     * 7, upperBound stays 128, so 7 is returned and calculateInSampleSize rounds it to 8.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h
                / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Forwards the failure to the listener
     */
    @Override
    public void onFailure(int statusCode, String message, Object... obj) {
        if (listener != null) {
            listener.onFailure(statusCode, message, obj);
        }

    }

    /**
     * Deliver bitmap to handler
     * 
     * @param bitmap Bitmap to deliver
     */
    public void deliverBitmap(Bitmap bitmap, Object... obj) {
        if (listener != null) {
            listener.onBitmap(bitmap, obj);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void parse(HttpEntity entity, Object... obj) {
        try {
            InputStream is = null;

            BitmapFactory.Options options = null;
            SkipInputStream in = null;
            Bitmap bitmap = null;

            // This IOException is caught at the end of parse and rethrown unchecked.
            if (entity == null) {
                throw new IOException("The entity object is null when parse HttpEntity");
            }
            synchronized (lock) {
                try {
                    is = entity.getContent();
                    long data_lenght = entity.getContentLength();
                    Log.v("testuserdefefef",data_lenght+"bbbbbbbbbbbbbbbbbbbbbb");
                    // Bodies of 2000000 bytes or more are not read, so the listener gets a null
                    // bitmap; a negative length, which getContentLength returns when the length is
                    // unknown, passes this check.
                    if (data_lenght < 2000000L) {
                        in = new SkipInputStream(is);
                        data = readStream(in);
                        options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                        if (data != null) {
                            // With inJustDecodeBounds set, this call only fills outWidth and
                            // outHeight and returns null without allocating pixels.
                            BitmapFactory.decodeByteArray(data, 0, data.length, options);
                            int scale = sampleScale;
                            if (data.length > 1000000) {
                                // The constructor scale is enlarged per call for a large body,
                                // without changing the stored field, and applied in the decode
                                // below.
                                scale *= 10;
                            } else if (data.length > 300000) {
                                scale *= 5;
                            }
                            // options now holds the decoded bounds, so the computed sample size
                            // follows the image dimensions.
                            options.inSampleSize = Math.max(
                                    calculateInSampleSize(options, -1, 16384), scale);
                            // Switches to a full decode so the next call returns pixels at the
                            // chosen sample size.
                            options.inJustDecodeBounds = false;
                            try {
                                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
                                        options);
                            } catch (OutOfMemoryError e) {
                                // Running out of memory leaves bitmap null, and that null is what
                                // the listener then receives.
                                LogUtil.logThrowable2(TAG, e);
                            }
                            // Drops this instance's reference to the body so it can be collected
                            // before delivery.
                            data = null;
                        }
                    }
                    // Reached on each path that does not throw, including oversized bodies and
                    // failed reads, which deliver null.
                    deliverBitmap(bitmap, obj);
                } finally {
                    // Closing both streams and consuming the entity in finally releases them even
                    // when reading or decoding throws.
                    if (is != null) {
                        is.close();
                    }

                    if (in != null) {
                        in.close();
                    }
                    if (entity != null)
                        entity.consumeContent();
                }
            }
        } catch (IOException e) {
            // The explicit type argument makes the compiler treat the IOException as unchecked, so
            // parse keeps the superclass signature while callers still get the original exception.
            throw BitmapParser.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
