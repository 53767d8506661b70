/*
 * Fetches a picture's mini thumbnail from the media store by its id, rotates it by the angle
 * carried in the key, and sets it on the view on the calling thread.
 */
package com.mivaro.mobile.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Shows the media store's small thumbnail of a picture. The key is the picture's id and its
 * rotation in degrees joined by "&" ("12&90"); the thumbnail is turned upright.
 */
public class ThumbnailLoader {

    private final Context context;

    public ThumbnailLoader(Context context) {
        // Only the application context is kept, so the loader holds no reference to a screen.
        this.context = context.getApplicationContext();
    }

    public void loadImage(ImageView view, String key, boolean roundCorner) {
        // The view is cleared first, so any early return leaves it blank instead of showing an
        // earlier picture.
        view.setImageBitmap(null);
        String[] parts = key.split("&");
        Bitmap thumb;
        // A non-numeric id such as "ab&90" throws NumberFormatException, which is caught here like
        // any other runtime failure of the lookup.
        try {
            thumb = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                    Long.parseLong(parts[0]), MediaStore.Images.Thumbnails.MINI_KIND, null);
        } catch (RuntimeException e) {
            return;
        }
        if (thumb == null) {
            return;
        }
        int angle = 0;
        // The angle must be plain digits. "12" alone gives 0, "12&-90" gives 0 because the minus
        // sign fails isDigitsOnly, and "12&90" gives 90.
        if (parts.length > 1 && !TextUtils.isEmpty(parts[1]) && TextUtils.isDigitsOnly(parts[1])) {
            angle = Integer.parseInt(parts[1]);
        }
        // Multiples of 360 skip the copy, and 450 rotates the same as 90.
        if (angle % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            thumb = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), matrix, true);
        }
        view.setImageBitmap(thumb);
    }
}
