/*
 * Builds Volley image listeners that put a loaded bitmap into an ImageView and fall back to a
 * resource image otherwise.
 */
package com.mivaro.mobile.paysdk.core.imagework;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * Listeners that show a network image in a view, with a default picture until it arrives or when
 * it fails.
 */
public class ImageNetListener {

    public static ImageListener getImageListener(final ImageView view, final int defaultImageResId) {
        return new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                // Volley can answer with no bitmap yet, for example at once while the image is
                // still loading; the default picture shows until a bitmap arrives.
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else {
                    view.setImageResource(defaultImageResId);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load leaves the default picture in the view.
                view.setImageResource(defaultImageResId);
            }
        };
    }
}
