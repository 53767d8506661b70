package com.mivaro.mobile.ebuy.cloud.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The home-screen widget placed after the real start: it loads the rush-sale products that the
 * servers' stand-in gives and shows them in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class SNWidgetTest {

    private QuickWidgetRotator rotator;

    @After
    public void stopRotator() {
        if (rotator != null) {
            rotator.shutdown();
        }
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * What the widget shows: the views the rotator last pushed to the widget manager (Robolectric's
     * manager keeps the views pushed by widget id only, the rotator pushes by provider).
     */
    private View shown() {
        Application app = RuntimeEnvironment.getApplication();
        return rotator.remoteViews.apply(app, new FrameLayout(app));
    }

    @Test
    public void theWidgetShowsTheRushProductsInTurn() throws Exception {
        MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        Application app = RuntimeEnvironment.getApplication();
        // The start stores the located city's code (Nanjing, as the location stand-in reports it).
        waitFor(() -> !"".equals(SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, "cityCode", "")), 15000);
        assertEquals("315", SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, "cityCode", ""));
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The home screen places the widget: its provider's onUpdate starts the rotator.
        shadowOf(manager).createWidget(SNWidget.class, R.layout.cloud_widget_quick_product_item);
        rotator = QuickWidgetRotator.getInstance(app, manager);
        assertTrue(rotator.isAlive());
        waitFor(() -> rotator.dataLoaded, 15000);
        assertEquals(2, rotator.products.size());

        // The rotator waits 30 s before its first look at the list; wake it, as the next turn would.
        rotator.interrupt();
        waitFor(() -> text(shown(), R.id.widget_quick_product_name).length() > 0, 15000);
        View widget = shown();
        assertEquals("电热水壶", text(widget, R.id.widget_quick_product_name));
        assertEquals("1.7升 快速烧水", text(widget, R.id.widget_quick_product_desc));
        assertTrue(text(widget, R.id.widget_quick_product_price).contains("99"));

        // The widget's next button, once the rotator has shown the first product (it ignores the buttons while it
        // draws, and turns on by itself every 10 s until a button is pressed).
        waitFor(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(rotator, "displayed")
                && "电热水壶".equals(text(shown(), R.id.widget_quick_product_name)), 25000);
        new SNWidget().onReceive(app, new Intent(SNWidget.nextAction));
        widget = shown();
        assertEquals("蓝牙音箱", text(widget, R.id.widget_quick_product_name));
        // Past the last product, next wraps to the first.
        new SNWidget().onReceive(app, new Intent(SNWidget.nextAction));
        assertEquals("电热水壶", text(shown(), R.id.widget_quick_product_name));
        // Previous from the first wraps to the last.
        new SNWidget().onReceive(app, new Intent(SNWidget.preAction));
        assertEquals("蓝牙音箱", text(shown(), R.id.widget_quick_product_name));
    }

    /** A picture that arrives for a product after the widget has turned to the next goes to that product only. */
    @Test
    public void aLatePictureOfTheEarlierProductIsNotShownOnTheNext() throws Exception {
        MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        Application app = RuntimeEnvironment.getApplication();
        // The located city's code, as the start stores it (Nanjing).
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, "cityCode", "315");
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).createWidget(SNWidget.class, R.layout.cloud_widget_quick_product_item);
        rotator = QuickWidgetRotator.getInstance(app, manager);
        waitFor(() -> rotator.dataLoaded, 15000);
        rotator.interrupt();
        waitFor(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(rotator, "displayed")
                && rotator.bitmapCache.get(0) != null, 25000);
        assertEquals("电热水壶", text(shown(), R.id.widget_quick_product_name));
        // The user turns to the next product (which has no picture) while a download of the first is still running.
        new SNWidget().onReceive(app, new Intent(SNWidget.nextAction));
        new ProductImageLoader(rotator, 0).run();
        View widget = shown();
        assertEquals("蓝牙音箱", text(widget, R.id.widget_quick_product_name));
        assertFalse(((ImageView) widget.findViewById(R.id.widget_quick_product_image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theWidgetLoadsOnceWifiConnectsOnADeviceWithoutMobileData() throws Exception {
        MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        Application app = RuntimeEnvironment.getApplication();
        // The located city's code, as the start stores it (Nanjing).
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, "cityCode", "315");
        // The widget is placed while the servers cannot be reached: its first load fails.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) EnvConfig.getInstance().getExecutorService();
        waitFor(() -> requests.getActiveCount() == 0, 15000);
        long done = requests.getCompletedTaskCount();
        System.setProperty("shop.server.data", Files.createTempDirectory("offline").toString());
        try {
            shadowOf(AppWidgetManager.getInstance(app)).createWidget(SNWidget.class, R.layout.cloud_widget_quick_product_item);
            rotator = QuickWidgetRotator.getInstance(app, AppWidgetManager.getInstance(app));
            waitFor(() -> requests.getCompletedTaskCount() > done, 15000);
        } finally {
            System.clearProperty("shop.server.data");
        }
        assertFalse(rotator.dataLoaded);

        // A device without a mobile radio (no mobile network info at all), on the Wi-Fi that the start connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        new SNWidget().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitFor(() -> rotator.dataLoaded, 15000);
        assertEquals(2, rotator.products.size());
    }
}
