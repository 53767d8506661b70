/*
 * An ImageDisplayer that gets a BitmapCache attached when it is built. Each bitmap goes through
 * the base class's processing step first, then through an optional ImageProcessor that can be
 * swapped at any time.
 */
package com.mivaro.mobile.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Displayer for album pictures, passing each loaded bitmap through an optional processor.
 */
public class ImageLoader extends ImageDisplayer {

    private ImageProcessor imageProcessor;

    public ImageLoader(Context context) {
        super(context);
        attachCache(context, new BitmapCache(context));
    }

    public void setImageProcessor(ImageProcessor imageProcessor) {
        this.imageProcessor = imageProcessor;
    }

    @Override
    protected Bitmap processBitmap(Bitmap bitmap) {
        bitmap = super.processBitmap(bitmap);
        // With no processor set, the bitmap from the base class is returned as it is.
        return imageProcessor != null ? imageProcessor.process(bitmap) : bitmap;
    }
}
