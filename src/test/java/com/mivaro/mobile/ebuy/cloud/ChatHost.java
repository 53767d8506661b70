package com.mivaro.mobile.ebuy.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    private ChatHost() {
    }

    /** The main frame after the real start, with the app's XMPP service logged in. */
    public static FrameActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device has an id
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        FrameActivity frame = Launcher.launch(System.out);
        service = Robolectric.buildService(XmppService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XmppService.class),
                service.onBind(new Intent(app, XmppService.class)));
        XmppManager.getInstance().startXmppService();
        waitFor("the service logs in", () -> XmppManager.getInstance().isLogined()
                && XmppManager.getInstance().getLoginAction() == 103);
        return frame;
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
