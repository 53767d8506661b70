/*
 * Process-wide application object that, on creation, picks the run environment and sets up two
 * Otto event buses, a main-thread handler, a Gson instance and the crash handler, then starts the
 * configuration, the IM session module and the invoker. Screens reach it through the static
 * instance set in onCreate, and they read and write its public fields as shared state. postEvent
 * and post move work onto the main thread through the handler. getAppKey, getImageCache and
 * registerActivity lock on the application object. On exit, prepareExit runs first and exit ends
 * the process.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.cloud.auth.SessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.Invoker;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application object: holds the run environment, the event buses and the state that screens
 * share (location, session, cart flags).
 */
public class StorePlusApplication extends Application {

    /** Run environment, chosen by the manifest meta-data "env" (sit, pre or prd; prd when absent). */
    public enum Env {
        sit, pre, prd;

        /** Null for a null or unknown name. */
        public static Env fromString(String name) {
            if (name != null) {
                for (Env env : values()) {
                    // Matching ignores case and surrounding spaces, so " PRD " gives prd.
                    if (env.name().equalsIgnoreCase(name.trim())) {
                        return env;
                    }
                }
            }
            return null;
        }
    }

    private static final String TAG = "StorePlusApplication";

    /**
     * Set at the start of onCreate and null before it, so getInstance and getAppContext need the
     * application to have been created.
     */
    private static StorePlusApplication instance;

    private Env env;
    private Bus eventBus;
    private Bus mucEventBus;
    private Handler mainHandler;
    private Gson gson;
    private String deviceId;
    /**
     * Weak references, so registering a screen does not keep it alive after it is gone; entries
     * that have been cleared are skipped in prepareExit.
     */
    private final List<WeakReference<Activity>> registeredActivities = new ArrayList<WeakReference<Activity>>();
    /**
     * The outer key is a product code and the inner key is whatever the caller uses per image;
     * soft references let the system reclaim the bitmaps when memory is low.
     */
    private final Map<String, Map<String, SoftReference<Bitmap>>> imageCaches = new HashMap<String, Map<String, SoftReference<Bitmap>>>();

    public double latitude;
    public double longitude;
    public String cityName;
    public String cityCode;
    public String sessionId = "";
    public String traceId;
    public String rushMode;
    /** The invoice title of the order last submitted. */
    public String taxTitle;
    public String defaultHandler;
    public boolean inBackground;
    public boolean requesting;
    public boolean skipCartRefresh;
    public boolean skipCartReload;
    public boolean firstLoginFlag;
    public boolean loginCheckFlag;
    public boolean needRefreshCart;
    public boolean logonStateChanged;
    public boolean silentLogin;
    public boolean cartSyncing;
    public int addressMode;
    /** Set to 1 when the address picker closes. */
    public int appState;
    /** 2 when the address editor is opened from checkout with no saved address. */
    public int addressSource;
    /** 2 when the area picker is opened with the product's city. */
    public int areaSource;
    public int addressFlag;
    public int entrySource;
    public int resultMode;
    public int sceneType;
    // Switches the home screen reads from the server (groupbuy and sale channels) and the
    // category update flag; the rush lists send channelId.
    public String channelId;
    public String shopName;
    public String secondGroupbuyChannel;
    public String delayedRunnable;
    public String deliveryModeLabels;
    public boolean categoryUpdatePending;

    public static StorePlusApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so the modules started below can already reach
        // getInstance.
        instance = this;
        env = Env.fromString(readEnvSetting());
        // Missing or unknown meta-data, e.g. "dev", falls back to prd.
        if (env == null) {
            env = Env.prd;
        }
        // Bound to the main looper, so post runs its tasks on the UI thread whichever thread calls
        // it.
        mainHandler = new Handler(Looper.getMainLooper());
        // Screens register and post on the main thread; the group-chat tasks use their own bus
        // from worker threads.
        eventBus = new Bus(ThreadEnforcer.MAIN);
        mucEventBus = new Bus(ThreadEnforcer.ANY, "muc");
        gson = new Gson();
        // Installed before the rest of the setup, so a crash during that setup also reaches the
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        // Loads the environment's addresses, the preferences and the local database.
        EnvConfig.getInstance();
        SessionManager.initImModule(this);
        Invoker.onAppCreate(eventBus);
        LogUtil.logInfo(TAG, "env=" + env);
    }

    private String readEnvSetting() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; null is then returned and onCreate
            // picks prd.
            if (info.metaData != null) {
                return info.metaData.getString("env");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logThrowable2(TAG, e);
        }
        return null;
    }

    public Env getEnv() {
        return env;
    }

    public Bus getEventBus() {
        return eventBus;
    }

    public Bus getMucEventBus() {
        return mucEventBus;
    }

    public Gson getGson() {
        return gson;
    }

    /** Posts the event to the event bus on the main thread, from any thread. */
    public void postEvent(final Object event) {
        // The main bus enforces the main thread, so posting from a worker would fail its check;
        // going through the handler avoids that, and the event is delivered later, when the main
        // loop runs the task.
        post(new Runnable() {
            @Override
            public void run() {
                eventBus.post(event);
            }
        });
    }

    /** Runs the task on the main thread. */
    public void post(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * The key the servers know this install by: the phone's device id, or the system's Android id
     * where the phone gives none. (Context.getDeviceId() is the virtual-device id, an int.)
     */
    public synchronized String getAppKey() {
        // The id is cached after the first non-empty result. An empty or null id, or a
        // SecurityException, falls through to ANDROID_ID.
        if (TextUtils.isEmpty(deviceId)) {
            try {
                deviceId = CommonUtils.getDeviceId(this);
            } catch (SecurityException e) {
                LogUtil.logThrowable2(TAG, e);
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return deviceId;
    }

    /** The memory cache of one product's images, created on first use. */
    public synchronized Map<String, SoftReference<Bitmap>> getImageCache(String productCode) {
        // Two calls with the same code return the same map; a null code is a valid HashMap key and
        // gets its own map.
        Map<String, SoftReference<Bitmap>> cache = imageCaches.get(productCode);
        if (cache == null) {
            cache = new HashMap<String, SoftReference<Bitmap>>();
            imageCaches.put(productCode, cache);
        }
        return cache;
    }

    public String getCachePath() {
        // Ends with the separator, so a file name can be appended directly.
        return getCacheDir().getAbsolutePath() + File.separator;
    }

    /** Screens registered here are finished when the app exits. */
    public synchronized void registerActivity(Activity activity) {
        registeredActivities.add(new WeakReference<Activity>(activity));
    }

    /**
     * Called first on exit: the app counts as in the background from here on, registered screens
     * are finished and the image caches dropped.
     */
    public void prepareExit() {
        inBackground = true;
        synchronized (this) {
            // Entries whose screen was collected, or is already finishing, are skipped.
            for (WeakReference<Activity> ref : registeredActivities) {
                Activity activity = ref.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            registeredActivities.clear();
            // Dropping the per-product maps removes the soft references, so the bitmaps can be
            // collected once nothing else holds them.
            imageCaches.clear();
        }
    }

    /** Ends the process once the exit steps have run. */
    public void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /** Runs the full exit: logs out of the services and ends the process. */
    public void exitApp() {
        // The session manager receives this application and runs the exit from there.
        SessionManager.exitApp(this);
    }
}
