// Stand-in for the Yixin share SDK's bitmap helper, written from the app's caller.
package im.yixin.sdk.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /** The bitmap as PNG bytes; recycles it afterwards when asked. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
