/*
 * Drives the app's XMPP side against a local IM server for chat tests. launch and startService
 * bring up the app's XmppService through Launcher and keep it in the shared service field; stop
 * ends it again. befriend, unfriend, login and keepVerify act as separate Smack clients that set
 * up rosters and settings on the server, and befriend and unfriend must run before the app logs
 * in. waitFor pumps the main looper and Launcher.runServices while it polls the app's state,
 * whereas waitOn only polls, because plain clients update their state on their own threads. A
 * static listener records every connection created, so stop can disconnect whatever is still open.
 */
package com.mivaro.mobile.ebuy.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.ModifyGroupSetting;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.PresenceRequireExtension;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.SettingIQ;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.packet.DiscoverItems;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * For the chat tests: starts the app (Launcher, which runs its one XMPP service and binds it as
 * Android does), and logs the friends in to the IM server stand-in
 * (stubs/prosody, started by stubs/prosody/start) with a plain Smack client.
 */
public final class ChatHost {
    /**
     * USER is the number Launcher.signedIn stores as the signed-in customer; USER, FRIEND and
     * FRIEND2 each need a password line in the accounts file read by password.
     */
    public static final String USER = "7000000001";
    public static final String FRIEND = "7000000002";
    public static final String FRIEND2 = "7000000003";
    /**
     * Every JID here is built as id + "@" + DOMAIN, group rooms are discovered at "conference." +
     * DOMAIN, and login passes it as the service name.
     */
    public static final String DOMAIN = "chat.example";

    /** The one XMPP service that the app has bound. */
    public static XmppService service;

    private ChatHost() {
    }

    /** The main frame after the real start, with the app's XMPP service logged in. */
    public static FrameActivity launch() throws Exception {
        FrameActivity frame = Launcher.launch(System.out);
        // Login runs in the background, so both the logged-in flag and the manager's login action
        // are polled while waitFor keeps the looper and the services running.
        waitFor("the service logs in", () -> XmppManager.getInstance().isLogined()
                && XmppManager.getInstance().getLoginAction() == 103);
        // Read after the wait, from Launcher's record of running services, so it is the instance
        // that actually logged in.
        service = Launcher.service(XmppService.class);
        return frame;
    }

    /**
     * The app's one XMPP service as the system starts it again on a device signed in (a sticky
     * service): running, not yet bound.
     */
    public static XmppService startService() {
        Application app = RuntimeEnvironment.getApplication();
        Launcher.device(app);
        Launcher.onWifi(app);
        Launcher.signedIn(app);
        // Started directly rather than through an activity, so after one pass of runServices the
        // service exists and has had onStartCommand, but no connection binds it.
        app.startService(new Intent(app, XmppService.class));
        Launcher.runServices();
        // The assignment both updates the shared field and returns the instance, which is null
        // when the manifest declares no XmppService.
        return service = Launcher.service(XmppService.class);
    }

    /**
     * Ends the app's side and the service, as the system does when the app goes (a test's end):
     * the next test's app starts unbound, with no login told.
     */
    public static void stop() {
        Application app = RuntimeEnvironment.getApplication();
        XmppManager.getInstance().stopXmppService();
        // Resetting the singleton's login action to 0 keeps the ended test's value from satisfying
        // the next test's waitFor check.
        XmppManager.getInstance().setLoginAction(0);
        app.stopService(new Intent(app, XmppService.class));
        // Idling delivers the pending stop and unbind; runServices then destroys the service,
        // because it now has no connection and a stop was seen.
        shadowOf(Looper.getMainLooper()).idle();
        Launcher.runServices();
        // the process goes with the app: a login that an old task finishes after the end goes too
        try {
            // About two seconds (20 passes of 100 ms), disconnecting every still-connected client
            // on each pass, so a connection that a background login opens inside that window is
            // closed as well.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                for (XMPPConnection connection : CONNECTIONS) {
                    if (connection.isConnected()) {
                        connection.disconnect();
                    }
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Every connection made in this JVM (the app's and the friends'). */
    private static final java.util.List<XMPPConnection> CONNECTIONS = new java.util.concurrent.CopyOnWriteArrayList<>();

    static {
        // Registered once, when the class loads; every XMPPConnection created afterwards, the
        // friends' clients included, is appended, and the copy-on-write list lets stop iterate
        // while another thread adds.
        XMPPConnection.addConnectionCreationListener(CONNECTIONS::add);
    }

    /**
     * Makes the user's contacts on the IM server these friends afresh (each has asked and the other
     * has agreed, no remark name), as the app's friend requests leave them, and no group saved to
     * the contacts; before the app logs in.
     */
    public static void befriend(String... friends) throws Exception {
        // Starting from strangers makes sure no stale entry or waiting request leaves a
        // subscription at a type other than both.
        unfriend(friends);
        XMPPTCPConnection user = login(USER, "setup");
        try {
            // One SET per room saved to the user's contacts, switching saveAsRoster to 0;
            // nextResultOrThrow blocks on the server's answer and throws on an error.
            for (DiscoverItems.Item room : ServiceDiscoveryManager.getInstanceFor(user).discoverItems("conference." + DOMAIN, "saved").getItems()) {
                ModifyGroupSetting unsave = new ModifyGroupSetting();
                unsave.setType(IQ.Type.SET);
                unsave.setTo(room.getEntityID());
                unsave.addItem(new ModifyGroupSetting.Item("saveAsRoster", "0"));
                user.createPacketCollectorAndSend(unsave).nextResultOrThrow();
            }
            // plain clients agree to each request
            user.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
            for (String friend : friends) {
                XMPPTCPConnection other = login(friend, "setup");
                try {
                    // Both sides accept every request and each creates the entry for the other, so
                    // the server completes the subscription in both directions without a manual
                    // approval.
                    other.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
                    other.getRoster().createEntry(USER + "@" + DOMAIN, null, null);
                    user.getRoster().createEntry(friend + "@" + DOMAIN, null, null);
                    // The friend's client stays logged in until the user's entry shows both, since
                    // its accept_all can answer the request only while it is connected.
                    waitOn("friends on the IM server", () -> user.getRoster().getEntry(friend + "@" + DOMAIN) != null
                            && user.getRoster().getEntry(friend + "@" + DOMAIN).getType() == RosterPacket.ItemType.both);
                } finally {
                    other.disconnect();
                }
            }
        } finally {
            user.disconnect();
        }
    }

    /** Waits (10 s at most) for a plain client's state. */
    private static void waitOn(String what, BooleanSupplier condition) throws InterruptedException {
        // Half waitFor's limit, and it runs neither the looper nor the services.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    /**
     * Makes the user and each friend strangers on the IM server again: no roster entry on either
     * side and no friend request waiting at either (each refuses the other's); before the app logs in.
     */
    public static void unfriend(String... friends) throws Exception {
        // Both sides log in without presence, so the server does not deliver waiting subscription
        // requests to them in the middle of the cleanup.
        XMPPTCPConnection user = login(USER, "setup", false);
        try {
            for (String id : friends) {
                XMPPTCPConnection friend = login(id, "setup", false);
                try {
                    // Each direction is dropped on its own, since an entry or a request may exist
                    // on one side only.
                    drop(user, id);
                    drop(friend, USER);
                    waitOn("no roster entry on either side: " + id, () -> user.getRoster().getEntry(id + "@" + DOMAIN) == null
                            && friend.getRoster().getEntry(USER + "@" + DOMAIN) == null);
                } finally {
                    friend.disconnect();
                }
            }
        } finally {
            user.disconnect();
        }
    }

    /** One side's part of unfriend: refuses the other's request and removes the other's entry. */
    private static void drop(XMPPTCPConnection side, String other) throws Exception {
        // Sent even when no entry exists, so it also refuses a request from the other side that
        // may still be waiting.
        Presence refuse = new Presence(Presence.Type.unsubscribed);
        refuse.setTo(other + "@" + DOMAIN);
        side.sendPacket(refuse);
        RosterEntry entry = side.getRoster().getEntry(other + "@" + DOMAIN);
        if (entry != null) {
            try {
                side.getRoster().removeEntry(entry);
            } catch (org.jivesoftware.smack.XMPPException.XMPPErrorException gone) {
                // the other side's removal has already taken it (the stand-in's rule)
                if (!"item-not-found".equals(gone.getXMPPError().getCondition())) {
                    throw gone;
                }
            }
        }
    }

    /** A friend's own client, logged in to the IM server under its account (password: its token). */
    public static XMPPTCPConnection login(String user, String resource) throws Exception {
        return login(user, resource, true);
    }

    /** A client that comes online (presence) or not: the server hands a waiting request only to one online. */
    private static XMPPTCPConnection login(String user, String resource, boolean presence) throws Exception {
        // Connects to the loopback address on the port read from the server's config; security
        // mode disabled keeps the connection without TLS.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1",
                Integer.parseInt(Launcher.imPort()), DOMAIN);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSendPresence(presence);
        XMPPTCPConnection connection = new XMPPTCPConnection(config);
        connection.connect();
        // The password comes from the accounts file, so a user without a line there makes password
        // throw IllegalArgumentException before any login.
        connection.login(user, password(user), resource);
        return connection;
    }

    static String password(String user) throws Exception {
        // Reads the file relative to the working directory; each line holds the user id and then
        // the password, separated by whitespace, so a line "7000000002 abc" gives "abc" for
        // 7000000002.
        for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/prosody/accounts"))) {
            String[] fields = line.trim().split("\\s+");
            if (fields[0].equals(user)) {
                return fields[1];
            }
        }
        throw new IllegalArgumentException(user);
    }

    /** A member's own IM settings kept on the IM server: friend requests to it verified ("1") or not ("0"). */
    public static void keepVerify(XMPPTCPConnection member, String isUsedVerify) throws Exception {
        SettingIQ settings = new SettingIQ();
        settings.setType(IQ.Type.SET);
        settings.setmIsUsedVerify(isUsedVerify);
        // nextResultOrThrow makes the call wait until the server confirms the setting or returns
        // an error.
        member.createPacketCollectorAndSend(settings).nextResultOrThrow();
    }

    /** Waits for the friend request (presence subscribe) among a member's collected presences: its reason as sent. */
    public static String requestReason(PacketCollector presences) throws InterruptedException {
        // A one-element array holds the match because the lambda cannot assign a local; presences
        // of other types polled on the way are discarded.
        Presence[] asked = new Presence[1];
        waitFor("the member gets the request", () -> {
            Presence got = (Presence) presences.pollResult();
            if (got != null && got.getType() == Presence.Type.subscribe) {
                asked[0] = got;
            }
            return asked[0] != null;
        });
        // The reason is read from the extension named x in PresenceRequireExtension's namespace,
        // so the request has to carry that extension.
        return ((PresenceRequireExtension) asked[0].getExtension("x", PresenceRequireExtension.NAMESPACE)).getReason();
    }

    /** Runs the main looper and the services the app starts until the condition holds (20 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the main looper by 100 ms of scheduled time, runs the services the
        // app started or stopped, then checks; on timeout the message adds the manager's bind,
        // login and action state to show where the login stopped.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Launcher.runServices();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting until " + what + " (bound " + XmppManager.getInstance().isBind()
                + ", logged in " + XmppManager.getInstance().isLogined() + ", action " + XmppManager.getInstance().getLoginAction() + ")");
    }
}
