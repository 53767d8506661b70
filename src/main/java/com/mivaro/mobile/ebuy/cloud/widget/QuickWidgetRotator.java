/*
 * Runs one background thread that rotates a home screen widget through a product list, showing
 * each product for 10 seconds. QuickProductLoader fills the shared list, and its messages reach
 * WidgetMessageHandler, which sets dataLoaded. Each step rebuilds remoteViews (texts, click
 * intents, and an image from bitmapCache or a ProductImageLoader thread) and pushes them to the
 * widget. showPrevious and showNext move currentIndex and interrupt the sleeping loop; acquire and
 * release count users, and release at zero calls shutdown, which stops the loop and clears the
 * singleton.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.RemoteViews;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.home.QuickProductLoader;
import com.mivaro.mobile.ebuy.cloud.model.QuickProduct;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.initial.InitialActivty;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Desc:抢购商品widget
 */
public class QuickWidgetRotator extends Thread {
    /**
     * Cleared by shutdown, so the next getInstance builds a new rotator; building one does not
     * start its thread.
     */
    private static QuickWidgetRotator instance;
    /**
     * Filled by the loader and read by run, the handler and image loaders; positions in it also
     * key bitmapCache.
     */
    List<QuickProduct> products;
    private Context context;
    private Handler handler = new WidgetMessageHandler(this);
    /**
     * Loop flag for run; shutdown clears it and interrupts any sleep so the loop ends.
     */
    private boolean running;
    AppWidgetManager appWidgetManager;
    ComponentName widgetName;
    /**
     * Images keyed by product index, added by ProductImageLoader after a successful download.
     */
    HashMap<Integer, Bitmap> bitmapCache;
    RemoteViews remoteViews;
    public boolean dataLoaded;
    /**
     * Number of acquire calls not yet released; release never takes it below zero.
     */
    private int refCount;
    /**
     * False before the first product is drawn and while run rebuilds the views; showPrevious and
     * showNext do nothing then.
     */
    private boolean displayed;
    /**
     * Index of the product on screen, changed by run and by the previous/next buttons from other
     * threads.
     */
    int currentIndex;
    private int productCount;
    private String cityCode;
    private QuickProductLoader loader;

    private QuickWidgetRotator(Context context, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        initFields();
        startLoading();
    }

    /**
     * Builds the rotator on the first call with the given context and manager; later calls return
     * it and ignore their arguments.
     */
    public static QuickWidgetRotator getInstance(Context context, AppWidgetManager appWidgetManager) {
        if (instance == null) {
            synchronized (QuickWidgetRotator.class) {
                instance = new QuickWidgetRotator(context, appWidgetManager);
            }
        }
        return instance;
    }

    /**
     * Replaces the product name text with a string resource and pushes it, which is how the
     * empty-list message is shown.
     */
    private void showStatusText(int resID) {
        remoteViews.setTextViewText(R.id.widget_quick_product_name, context
                .getString(resID));
        if (appWidgetManager != null) {
            appWidgetManager.updateAppWidget(widgetName, remoteViews);
        }
    }

    /**
     * Fills remoteViews for the product at currentIndex without pushing them, so the list must be
     * non-empty and the index in range.
     */
    private void updateProductViews() {
        final QuickProduct product = products.get(currentIndex);
        Intent previousIntent = new Intent(SNWidget.preAction);
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(context, 0,
                previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_btn_previous,
                previousPendingIntent);
        Intent nextIntent = new Intent(SNWidget.nextAction);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 0,
                nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_btn_next, nextPendingIntent);
        Intent i = new Intent(context, InitialActivty.class);
        putProductExtras(i, product);
        // With request code 0 and FLAG_UPDATE_CURRENT the one PendingIntent carries the latest
        // extras, so a tap opens the product now shown.
        PendingIntent pi = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.ll_widget_quick_main, pi);
        remoteViews.setTextViewText(R.id.widget_quick_product_name,
                product.getmQuickName());
        remoteViews.setTextViewText(R.id.widget_quick_product_desc,
                product.getmProductDes());
        remoteViews.setTextViewText(R.id.widget_quick_product_price,
                "\uffe5" + CommonUtils.formatPrice(product.getmPrice()));
    }

    private void initFields() {
        // City code from system settings with a fixed fallback, handed to the loader.
        cityCode = (String) SharedPreferencesUtil.getValue(
                SharedPreferencesUtil.FileType.SYSTEM_SETTINGS,
                "cityCode", "9173");
        bitmapCache = new HashMap<Integer, Bitmap>();
        products = new ArrayList<QuickProduct>();
        widgetName = new ComponentName(context, SNWidget.class);
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.cloud_widget_quick_product_item);
    }

    public int getRefCount() {
        return refCount;
    }

    public void putProductExtras(Intent intent, QuickProduct product) {
        intent.putExtra("key", 55);
        intent.putExtra("productCode", product.getmProductCode());
        intent.putExtra("productId", product.getmProductId());
        intent.putExtra("xgrppu_id", product.getmGroupId());
        intent.putExtra("pagetype", "isfromwidget");
        intent.putExtra("isRush", true);
    }

    public void acquire() {
        refCount++;
    }

    /**
     * Calling release at a count of zero still calls shutdown.
     */
    public void release() {
        if (refCount > 0) {
            refCount--;
        }
        if (refCount == 0) {
            shutdown();
        }
    }

    public void refresh() {
        // A new RemoteViews means this update carries only the current product's texts, intents
        // and image.
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.cloud_widget_quick_product_item);
        updateProductViews();
        updateImage();
        if (appWidgetManager != null) {
            appWidgetManager.updateAppWidget(widgetName, remoteViews);
        }
    }

    public void updateImage() {
        // The index is read once so the cache lookup and the loader use the same product even if
        // currentIndex changes meanwhile.
        int currentIndex = this.currentIndex;
        Bitmap bitmap = bitmapCache.get(Integer.valueOf(currentIndex));
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.widget_quick_product_image, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.widget_quick_product_image,
                    R.drawable.loading_additional_bg);
            // One download thread per cache miss; a repeated miss before the first download
            // finishes starts another.
            new Thread(new ProductImageLoader(this, currentIndex)).start();
        }
    }

    public void startLoading() {
        EnvConfig.getInstance().getStringPreference("onSale", "1");
        loader = new QuickProductLoader(this, handler, products, cityCode);
        loader.onResult();
    }

    public void showPrevious() {
        if (!displayed) {
            return;
        }
        // Wraps around: from index 0 with five products it moves to 4.
        if (currentIndex > 0) {
            currentIndex--;
        } else {
            currentIndex = products.size() - 1;
        }
        // Interrupting cuts run's 10 second sleep short; run then keeps the chosen product up for
        // 10 seconds.
        refresh();
        if (!isInterrupted()) {
            interrupt();
        }
    }

    public void showNext() {
        if (!displayed) {
            return;
        }
        // Wraps around: at index 4 of five products it returns to 0.
        if (currentIndex < products.size() - 1) {
            currentIndex++;
        } else {
            currentIndex = 0;
        }
        refresh();
        if (!isInterrupted()) {
            interrupt();
        }
    }

    public void shutdown() {
        // Clearing running before the interrupt makes run's catch skip its extra sleep, so the
        // loop ends.
        instance = null;
        running = false;
        if (!isInterrupted()) {
            interrupt();
        }
    }

    public void run() {
        running = true;
        while (running) {
            try {
                // The size is read once per pass, so products added during a pass appear from the
                // next pass.
                productCount = products.size();
                if (productCount != 0) {
                    while (currentIndex < productCount) {
                        // While displayed is false, showPrevious and showNext return at once until
                        // the rebuild is done.
                        displayed = false;
                        refresh();
                        displayed = true;
                        // An interrupt here skips currentIndex++; after the catch's wait, the next
                        // pass redraws from whatever index the button set and continues from
                        // there.
                        sleep(10000);
                        currentIndex++;
                    }
                    currentIndex = 0;
                } else {
                    // Once loading has reported in, the empty text is shown and rechecked every 10
                    // seconds; before that the list is rechecked every 30 seconds.
                    if (dataLoaded) {
                        showStatusText(R.string.widget_empty_product_text);
                        sleep(10000);
                    } else
                        sleep(30000);
                }
            } catch (InterruptedException e) {
                // After a button tap the product it showed stays 10 seconds; another tap during
                // this wait interrupts it, the exception is ignored and the loop redraws at once.
                if (running) {
                    try {
                        sleep(10000);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }
}
