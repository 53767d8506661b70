package com.mivaro.mobile.ebuy.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.initial.InitialActivty;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import shopstub.ShopServer;

import java.io.PrintStream;
import java.time.Duration;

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
        onWifi(app);
        signedIn(app);
        InitialActivty splash = Robolectric.buildActivity(InitialActivty.class).setup().get();
        show(out, "Splash", splash);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, host(out, app)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(out, "Main frame", frame);
        return frame;
    }

    public static void onWifi(Application app) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /**
     * A returning user: the account, token, profile, server addresses (all on this machine) and
     * customer number that a login leaves.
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
     * Runs the main looper and each declared service that the app starts, and shows each screen
     * it opens, leaving it as a user goes on, until the app opens the main frame; returns that
     * intent.
     */
    @SuppressWarnings("unchecked")
    private static Intent host(PrintStream out, Application app) throws Exception {
        ShadowApplication shadow = shadowOf(app);
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent service = shadow.getNextStartedService();
            // As on a device, a service that the manifest does not declare is not started.
            if (service != null && app.getPackageManager().resolveService(service, 0) != null) {
                Class<? extends Service> type =
                        (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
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
