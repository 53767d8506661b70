package com.mivaro.mobile.ebuy.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.initial.InitialActivty;
import com.mivaro.mobile.ebuy.cloud.ui.initial.InitialService;
import com.mivaro.mobile.ebuy.cloud.ui.initial.InitialService$Status;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import shopstub.ShopServer;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The start command (see README): does the host's part of starting the app. It starts the shop's
 * servers' stand-in (shopstub.ShopServer, over stubs/server/); Robolectric creates the manifest's
 * application; this puts the device on Wi-Fi with a returning user signed in,
 * starts the launcher activity, runs the services and the main looper as Android would, shows
 * each screen the app opens on the way (the guide is gone through), and stops at the main frame.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        launch(System.out);
    }

    /** Starts the app from its launcher and returns the main frame it reaches. */
    static FrameActivity launch(PrintStream out) throws Exception {
        ShopServer.start();
        Application app = RuntimeEnvironment.getApplication();
        out.println("Application: " + app.getClass().getName());
        device(app);
        onWifi(app);
        signedIn(app);
        runServices();
        // a session that an earlier start of this process initialised (the app's statics) is not
        // initialised again, and syncs no switches
        boolean initialises = InitialService.getStatus() != InitialService$Status.INITED;
        InitialActivty splash = Robolectric.buildActivity(InitialActivty.class).setup().get();
        show(out, "Splash", splash);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, host(out, app)).setup().get();
        // the services that the session starts run until the start is done: the home data service
        // has synced the server's switches and announced them (sticky SWITCH broadcast)
        IntentFilter switches = new IntentFilter("com.mivaro.mobile.ebuy.cloud.action.SWITCH");
        long end = System.currentTimeMillis() + 30000;
        while (initialises && app.registerReceiver(null, switches, Context.RECEIVER_NOT_EXPORTED) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runServices();
            Thread.sleep(50);
        }
        show(out, "Main frame", frame);
        return frame;
    }

    /** A device has an id. */
    public static void device(Application app) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    public static void onWifi(Application app) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /**
     * A returning user: the account, token, profile, server addresses (all on this machine) and
     * customer number that a login leaves, and the choices the user made then.
     */
    public static void signedIn(Application app) {
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, "CURRENT_CUST_NUM", "7000000001");
        Bundle data = new Bundle();
        data.putString("LOGIN_ID", "shopper@store.example");
        data.putString("PROFILE", "{\"id\":\"7000000001\",\"nickName\":\"Shopper\"}");
        data.putString("ACCOUNT_ID", "7000000001");
        data.putString("ACCOUNT_NAME", "7000000001");
        // the login's B2C info, from which the start (InitialService) caches the user bean
        data.putString("B2CINFO", "{\"userId\":\"7000000001\",\"custNum\":\"7000000001\",\"logonId\":\"shopper@store.example\","
                + "\"nickName\":\"Shopper\",\"memberCardNo\":\"6000000001\",\"accountNo\":\"7000000001\"}");
        // the IM server: the prosody of stubs/prosody, on the port its settings give
        data.putString("IMPINFO_IP", "127.0.0.1");
        data.putString("IMPINFO_PORT", imPort());
        // the servers' stand-in (shopstub.ShopServer), on its http port
        for (String server : new String[] {"CABINFO", "OFSINFO", "NGINXINFO"}) {
            data.putString(server + "_IP", "127.0.0.1");
            data.putString(server + "_PORT", System.getProperty("shop.server.port", "80"));
        }
        Account account = new Account("shopper@store.example", "com.mivaro.mobile.ebuy.cloud");
        AccountManager accounts = AccountManager.get(app);
        accounts.addAccountExplicitly(account, null, data);
        accounts.setAuthToken(account, "all", "signed-in");
        // the upload of the phone's contacts that the first IM login offers was answered (the
        // account's own settings)
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.MYCONFIG, "first_selectupload", "2");
    }

    /** The client port in stubs/prosody/prosody.cfg.lua (c2s_ports). */
    static String imPort() {
        try {
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/prosody/prosody.cfg.lua"))) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("^c2s_ports = \\{ *(\\d+)").matcher(line);
                if (m.find()) {
                    return m.group(1);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no c2s_ports in stubs/prosody/prosody.cfg.lua");
    }

    /**
     * Runs the main looper and the services that the app starts, and shows each screen it opens,
     * leaving it as a user goes on, until the app opens the main frame; returns that intent.
     */
    @SuppressWarnings("unchecked")
    private static Intent host(PrintStream out, Application app) throws Exception {
        ShadowApplication shadow = shadowOf(app);
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            runServices();
            Intent started = shadow.getNextStartedActivity();
            if (started != null) {
                Class<? extends Activity> type =
                        (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                if (type == FrameActivity.class) {
                    return started;
                }
                Activity screen = Robolectric.buildActivity(type, started).setup().get();
                show(out, "Then", screen);
                screen.finish();
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("the app did not open " + FrameActivity.class.getName());
    }

    /** The bound connections already counted (Robolectric lists each bind among the started services too). */
    private static List<ServiceConnection> bindsSeen = new ArrayList<>();

    /** The start ids given to each running service. */
    private static final Map<ComponentName, Integer> STARTS = new HashMap<>();

    /**
     * Android's part for the app's services, to be called as the main looper runs: a service runs as
     * one instance, made at its first start or bind (a service the manifest does not declare is not
     * started); each start runs its onStartCommand; a bind hands the service's binder to the app's
     * connection; a service stopped (by itself or the app) and unbound is destroyed. Binds are
     * Robolectric's real bound services (robolectric.bindRealServices), whose record of the running
     * services the started ones join, so that both reach the one instance.
     */
    @SuppressWarnings("unchecked")
    public static void runServices() {
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        Object bound = ReflectionHelpers.getField(instrumentation, "realBoundServices");
        // the binds since the last call: their entries in the list of started services start nothing
        Map<ComponentName, Integer> binds = new HashMap<>();
        synchronized (bound) {
            List<ServiceConnection> now = new ArrayList<>(shadow.getBoundServiceConnections());
            List<ServiceConnection> fresh = new ArrayList<>(now);
            bindsSeen.forEach(fresh::remove);
            bindsSeen = now;
            Map<ServiceConnection, Object> real = ReflectionHelpers.getField(bound, "recordsByConnection");
            Map<ServiceConnection, Object> given = ReflectionHelpers.getField(instrumentation, "serviceConnectionDataForServiceConnection");
            for (ServiceConnection connection : fresh) {
                ComponentName name = real.containsKey(connection)
                        ? ReflectionHelpers.getField(real.get(connection), "component")
                        : given.containsKey(connection)
                        ? ReflectionHelpers.getField(given.get(connection), "componentNameForBindService") : null;
                binds.merge(name, 1, Integer::sum);
            }
        }
        for (Intent intent; (intent = shadow.getNextStartedService()) != null;) {
            ComponentName name = declared(app, intent);
            if (name == null || binds.merge(name, -1, Integer::sum) >= 0) {
                continue;
            }
            Service service = running(bound, name, intent);
            int id = STARTS.merge(name, 1, Integer::sum);
            service.onStartCommand(intent, 0, id);
        }
        List<ComponentName> stopped = new ArrayList<>();
        for (Intent intent; (intent = shadow.getNextStoppedService()) != null;) {
            stopped.add(declared(app, intent));
        }
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        synchronized (bound) {
            Map<ComponentName, Object> records = ReflectionHelpers.getField(bound, "records");
            for (Object record : new ArrayList<>(records.values())) {
                Service service = ReflectionHelpers.getField(record, "service");
                if (service == null) {
                    continue;
                }
                ComponentName name = ReflectionHelpers.getField(record, "component");
                Set<ServiceConnection> connections = ReflectionHelpers.getField(record, "connections");
                org.robolectric.shadows.ShadowService state = shadowOf(service);
                boolean selfStopped = state.isStoppedBySelf()
                        && (state.getStopSelfId() == 0 || state.getStopSelfId() == STARTS.getOrDefault(name, 0));
                if (connections.isEmpty() && (stopped.contains(name) || selfStopped)) {
                    records.remove(name);
                    STARTS.remove(name);
                    service.onDestroy();
                } else {
                    ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                    info.service = name;
                    list.add(info);
                }
            }
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    /**
     * Android's part around each test (every test, through robolectric.properties): each tap lands on a control
     * that shows and is enabled (a touch on a disabled one does nothing); at the test's end, where Robolectric
     * terminates the application, the background work that the test started (AsyncTasks, the app's request pool)
     * ends first, so that none runs on in a torn-down host (20 s at most).
     */
    @Implements(Application.class)
    public static class TestEnd extends ShadowApplication {
        @Implementation
        protected void onCreate() {
            ShadowView.addGlobalPerformClickListener(view -> {
                if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.isEnabled()) {
                    throw new AssertionError("a tap on a control a user cannot see or use: " + view + " shown " + view.isShown()
                            + ", " + view.getWidth() + "x" + view.getHeight() + ", enabled " + view.isEnabled());
                }
            });
        }

        @Implementation
        protected void onTerminate() throws InterruptedException {
            awaitBackgroundWork();
        }

        /**
         * Waits, with the main looper held, until the background work started so far has ended (20 s at most). A test
         * calls it where a task writes the accounts that the screen's reply then reads: Android's account service is
         * thread-safe, Robolectric's is not.
         */
        public static void awaitBackgroundWork() throws InterruptedException {
            EnvConfig config = EnvConfig.getInstance();
            long end = System.currentTimeMillis() + 20000;
            // the serial executor (AsyncTask.execute) has an active task from its hand-over until its last has run
            while (ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive") != null || busy(AsyncTask.THREAD_POOL_EXECUTOR)
                    || (config != null && busy(config.getExecutorService()))) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the test's background work still runs after 20 s");
                }
                Thread.sleep(20);
            }
        }

        private static boolean busy(Object pool) {
            return ((ThreadPoolExecutor) pool).getActiveCount() > 0 || !((ThreadPoolExecutor) pool).getQueue().isEmpty();
        }
    }

    /** The row that the list shows at an adapter position (header rows counted), as laid out: the one a user taps. */
    public static View shownRow(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The running instance of the service, if any. */
    public static <T extends Service> T service(Class<T> type) {
        Object bound = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        synchronized (bound) {
            Map<ComponentName, Object> records = ReflectionHelpers.getField(bound, "records");
            Object record = records.get(new ComponentName(RuntimeEnvironment.getApplication(), type));
            return record == null ? null : type.cast(ReflectionHelpers.getField(record, "service"));
        }
    }

    private static ComponentName declared(Application app, Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    /** The service's one instance: the running one, else made now and joined to the record of running services. */
    @SuppressWarnings("unchecked")
    private static Service running(Object bound, ComponentName name, Intent intent) {
        Object record;
        ServiceController<? extends Service> service = null;
        // looked up and recorded at once: a bind on another thread (InitialService's worker) in
        // between would record its own instance, and the app would run two
        synchronized (bound) {
            record = ((Map<ComponentName, Object>) ReflectionHelpers.getField(bound, "records")).get(name);
            if (record == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name.getClassName()), intent);
                    record = ReflectionHelpers.callConstructor(Class.forName("org.robolectric.shadows.RealBoundServices$ServiceRecord"),
                            ReflectionHelpers.ClassParameter.from(ComponentName.class, name));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                ReflectionHelpers.setField(record, "service", service.get());
                ((Map<ComponentName, Object>) ReflectionHelpers.getField(bound, "records")).put(name, record);
            }
        }
        if (service == null) {
            // a bind's making of the service is posted to the main looper
            shadowOf(Looper.getMainLooper()).idle();
            return ReflectionHelpers.getField(record, "service");
        }
        // created once recorded, as the system records a service before it creates it: what the app
        // does on the creation (the main looper runs after onCreate; a bind) reaches this instance
        return service.create().get();
    }

    private static void show(PrintStream out, String step, Activity activity) {
        out.println("== " + step + ": " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(out, activity.getWindow().getDecorView(), "  ");
    }

    private static void print(PrintStream out, View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(out, group.getChildAt(i), indent);
            }
        }
    }
}
