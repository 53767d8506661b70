/*
 * Overrides showBitmap of ImageLoader so bitmaps become the view's background drawable, wrapped
 * with the context's resources.
 */
package com.mivaro.mobile.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Loader that shows images as the view's background.
 */
public class BackgroundImageLoader extends ImageLoader {

    public BackgroundImageLoader(Context context) {
        super(context);
    }

    @Override
    protected void showBitmap(ImageView view, Bitmap bitmap) {
        // A null bitmap clears the background rather than wrapping null.
        view.setBackgroundDrawable(bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap));
    }
}
