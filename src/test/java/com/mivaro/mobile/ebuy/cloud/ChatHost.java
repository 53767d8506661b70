package com.mivaro.mobile.ebuy.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * For the chat tests: starts the app (Launcher) with its XMPP service bound as on a device (one
 * service that the app's XmppManager binds), and logs the friends in to the IM server stand-in
 * (stubs/prosody, started by stubs/prosody/start) with a plain Smack client.
 */
public final class ChatHost {
    public static final String USER = "7000000001";
    public static final String FRIEND = "7000000002";
    public static final String FRIEND2 = "7000000003";
    public static final String DOMAIN = "chat.example";

    /** The one XMPP service that the app has bound. */
    public static XmppService service;

    private static ServiceController<XmppService> controller;

    private ChatHost() {
    }

    /** The main frame after the real start, with the app's XMPP service logged in. */
    public static FrameActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android keeps one copy of a service however often it is started (the app's start, the
        // service's own keep-alive alarm); the launcher would make a copy for each start request.
        // So the one service is made and bound here, and its start requests are taken off the
        // queue: the app's start finds it bound.
        startService();
        XmppManager.getInstance().startXmppService();
        while (shadowOf(app).getNextStartedService() != null) {
            // started already
        }
        FrameActivity frame = Launcher.launch(System.out);
        waitFor("the service logs in", () -> XmppManager.getInstance().isLogined()
                && XmppManager.getInstance().getLoginAction() == 103);
        return frame;
    }

    /**
     * The app's one XMPP service, made as the system makes it (on a device signed in): running,
     * reached by a bind, not yet bound.
     */
    public static XmppService startService() {
        Application app = RuntimeEnvironment.getApplication();
        // a device has an id
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Launcher.onWifi(app);
        Launcher.signedIn(app);
        controller = Robolectric.buildService(XmppService.class).create();
        service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XmppService.class),
                service.onBind(new Intent(app, XmppService.class)));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, XmppService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(java.util.Collections.singletonList(running));
        return service;
    }

    /** Ends the service, as the system does when the app goes (a test's end). */
    public static void stop() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    /**
     * Makes the user and a friend friends on the IM server (each has asked and the other has
     * agreed), as the app's friend requests leave them; before the app logs in.
     */
    public static void befriend(String friend) throws Exception {
        XMPPTCPConnection user = login(USER, "setup");
        XMPPTCPConnection other = login(friend, "setup");
        try {
            // plain clients agree to each request
            user.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
            other.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
            user.getRoster().createEntry(friend + "@" + DOMAIN, friend, null);
            other.getRoster().createEntry(USER + "@" + DOMAIN, USER, null);
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                RosterEntry entry = user.getRoster().getEntry(friend + "@" + DOMAIN);
                if (entry != null && entry.getType() == RosterPacket.ItemType.both) {
                    return;
                }
                Thread.sleep(100);
            }
            throw new AssertionError("no friends on the IM server");
        } finally {
            user.disconnect();
            other.disconnect();
        }
    }

    /** A friend's own client, logged in to the IM server under its account (password: its token). */
    public static XMPPTCPConnection login(String user, String resource) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1",
                Integer.parseInt(Launcher.imPort()), DOMAIN);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPTCPConnection connection = new XMPPTCPConnection(config);
        connection.connect();
        connection.login(user, password(user), resource);
        return connection;
    }

    static String password(String user) throws Exception {
        for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/prosody/accounts"))) {
            String[] fields = line.trim().split("\\s+");
            if (fields[0].equals(user)) {
                return fields[1];
            }
        }
        throw new IllegalArgumentException(user);
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting until " + what + " (bound " + XmppManager.getInstance().isBind()
                + ", logged in " + XmppManager.getInstance().isLogined() + ", action " + XmppManager.getInstance().getLoginAction() + ")");
    }
}
