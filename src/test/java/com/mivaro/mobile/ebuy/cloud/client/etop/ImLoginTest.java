package com.mivaro.mobile.ebuy.cloud.client.etop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.KickOffLineActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the XMPP service logs in at start, is put off by a second login, and comes back. */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {

    @After
    public void appGoes() {
        ChatHost.stop();
    }

    @Test
    public void startLogsInAndShowsOnline() throws Exception {
        FrameActivity frame = ChatHost.launch();
        ChatHost.waitFor("the frame title says online", () -> frame.getString(R.string.app_name).contentEquals(frame.getTitle()));
        // A separate client for another account, disconnected in finally so its session does not
        // outlast the test.
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "test");
        try {
            // the server has the user's session
            assertFalse(friend.getRoster() == null);
        } finally {
            friend.disconnect();
        }
    }

    @Test
    public void connectionComesBackWithTheNetwork() throws Exception {
        ChatHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // The network is cleared before the connection drops, so the service finds no network to
        // reconnect on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ChatHost.service.mXmppConnection.disconnect();
        ChatHost.waitFor("the service is off line", () -> !XmppManager.getInstance().isLogined());
        // Gives any reconnect attempt a second to happen before checking that none did.
        Thread.sleep(1000);
        assertFalse("no reconnect without a network", XmppManager.getInstance().isLogined());

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // The app does not notice the restored network until the connectivity broadcast is sent.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ChatHost.waitFor("the service is back", () -> XmppManager.getInstance().isLogined());
    }

    @Test
    public void secondLoginElsewhereShowsKickOff() throws Exception {
        ChatHost.launch();
        // A second session for the same user from another client, which conflicts with the
        // service's session.
        XMPPTCPConnection elsewhere = ChatHost.login(ChatHost.USER, "easier");
        try {
            ChatHost.waitFor("the service hears of the conflict", () -> XmppManager.getInstance().getLoginAction() == 1044);
            // A fresh main frame is what redirects to the kick-off screen; Robolectric only queues
            // that start, so its intent is read and checked.
            FrameActivity back = Robolectric.buildActivity(FrameActivity.class).setup().get();
            Intent next = shadowOf(back).getNextStartedActivity();
            assertEquals(KickOffLineActivity.class.getName(), next.getComponent().getClassName());
            KickOffLineActivity kick = Robolectric.buildActivity(KickOffLineActivity.class, next).setup().get();
            assertEquals(android.view.View.VISIBLE, kick.findViewById(R.id.kick_off_confirm_btn).getVisibility());
            assertFalse(XmppManager.getInstance().isLogined());
        } finally {
            elsewhere.disconnect();
        }
    }

    @Test
    public void serviceWithoutItsClientGetsTheAppBoundAgain() throws Exception {
        // the service runs on its own (the system restarted it): what it reports waits until the
        // app binds it again, which its time-tick receiver has the app do
        ChatHost.startService();
        ChatHost.waitFor("the app is bound and told of the login", () -> XmppManager.getInstance().isBind()
                && XmppManager.getInstance().getLoginAction() == 103);
    }
}
