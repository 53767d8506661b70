/*
 * An ImageDisplayer that is built with a size limit and hands an early exit off to the base
 * class's release.
 */
package com.mivaro.mobile.sdk.image;

import android.content.Context;

/**
 * Displayer whose loads follow the screen's life (paused, flushed and released with it); shown
 * bitmaps are bounded to the given size.
 */
public class ImageLifecycleManager extends ImageDisplayer {

    public ImageLifecycleManager(Context context, int imageSize) {
        super(context);
        setMaxSize(imageSize);
    }

    /** Leaving the screen early forgets the pending requests. */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        // A false flag does nothing; release is called only for true.
        if (exitTasksEarly) {
            release();
        }
    }
}
