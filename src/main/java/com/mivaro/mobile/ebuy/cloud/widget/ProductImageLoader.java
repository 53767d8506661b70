package com.mivaro.mobile.ebuy.cloud.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.mobile.ebuy.cloud.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one product image, shows it on the widget if that product is still shown and caches it
 * under its index.
 */
class ProductImageLoader implements Runnable {
    private final int index;
    final QuickWidgetRotator rotator;

    ProductImageLoader(QuickWidgetRotator rotator, int index) {
        this.rotator = rotator;
        this.index = index;
    }

    public void run() {
        InputStream stream = null;
        Bitmap bmp = null;
        try {
            // Reads the product by the index captured when the load was started.
            String imgUrl = rotator.products.get(index).getmImgQuickUri();
            stream = new URL(imgUrl).openStream();
            bmp = BitmapFactory.decodeStream(stream);
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A failed download or decode leaves the placeholder in place and caches nothing, so the
        // next view of this product tries again. The picture is shown only while the widget still
        // shows this product.
        if (bmp != null) {
            if (index == rotator.currentIndex) {
                rotator.remoteViews.setImageViewBitmap(R.id.widget_quick_product_image, bmp);
                if (rotator.appWidgetManager != null) {
                    rotator.appWidgetManager.updateAppWidget(rotator.widgetName, rotator.remoteViews);
                }
            }
            rotator.bitmapCache.put(index, bmp);
        }
    }
}
