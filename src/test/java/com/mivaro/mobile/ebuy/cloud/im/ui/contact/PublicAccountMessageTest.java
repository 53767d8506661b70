/*
 * Checks that an image-and-text message from a public account reaches the chat UI end to end. It
 * sends the message from a real XMPP connection logged in as the account, then follows it through
 * the screens. The message appears as a row in the frame's session list, then as articles in the
 * account's ChatActivity. A tap on the first article opens UnifyWebView at that article's URL.
 * ChatHost owns the app's side of the server session and is stopped after each test. rowWith and
 * webView locate rows and the web view by what they render.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.next;
import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.DataExtension;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Job 3: a followed public account's image-and-text message (a normal message from the public
 * accounts' domain, its articles in the app's data form) shows in the session list, then in
 * the account's chat as articles, and a tap on one opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountMessageTest {

    /**
     * The login name used by loginAccount. The assertions assume the user follows this account on
     * the server.
     */
    private static final String ACCOUNT = "8000000102"; // 云购家电, followed in the stand-in's documents
    /**
     * Two articles. The first article's title is how the test finds the session and chat rows, and
     * its url is what the page must load. The second title only signals that the chat has drawn
     * the articles. Its empty description checks that a blank field does not stop the message from
     * showing.
     */
    private static final String ARTICLES = "{\"articleCount\":\"2\",\"articles\":["
            + "{\"articleType\":\"0\",\"title\":\"冰箱以旧换新\",\"description\":\"旧冰箱抵现金\","
            + "\"picUrl\":\"http://image.mallcdn.example/category/home.png\",\"url\":\"http://m.mall.example/topic/fridge.html\"},"
            + "{\"articleType\":\"0\",\"title\":\"空调提前装\",\"description\":\"\","
            + "\"picUrl\":\"http://image.mallcdn.example/category/kitchen.png\",\"url\":\"http://m.mall.example/topic/air.html\"}]}";

    @After
    public void stop() {
        // Runs even when an assertion fails, so the next test does not start on a still-running
        // host.
        ChatHost.stop();
    }

    @Test
    public void imageAndTextMessageShowsAndOpensItsArticle() throws Exception {
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection account = loginAccount();
        try {
            // the public account's news: its articles as Base64 JSON in the app's data form
            Message news = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.normal);
            // Encodes the UTF-8 bytes, so the Chinese titles survive the trip and the app must
            // decode them the same way.
            String articles = Base64.getEncoder().encodeToString(ARTICLES.getBytes(StandardCharsets.UTF_8));
            // The field sits inside the extension under the variable name articles, and its value
            // is the Base64 text.
            news.addExtension(new DataExtension("<field var=\"articles\"><value>" + articles + "</value></field>", "news", 0));
            account.sendPacket(news);
        } finally {
            // Disconnects in finally, so the account's session ends even when sending throws. The
            // message is already with the server by then.
            account.disconnect();
        }
        ListView sessions = (ListView) frame.findViewById(R.id.listview);
        ChatHost.waitFor("the session shows", () -> rowWith(sessions, "冰箱以旧换新") >= 0);

        int session = rowWith(sessions, "冰箱以旧换新");
        // Clicks with a row view the adapter renders fresh, and uses the position as the id too.
        sessions.performItemClick(sessions.getAdapter().getView(session, null, sessions), session, session);
        ChatActivity chat = next(frame, ChatActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
        ChatHost.waitFor("the chat shows the articles", () -> rowWith(messages, "空调提前装") >= 0);

        // The row is looked up again in the chat list, because its position there is unrelated to
        // the session list.
        int at = rowWith(messages, "冰箱以旧换新");
        messages.setSelection(at); // the user scrolls to the articles
        View item = Launcher.shownRow(messages, at);
        // The first article's area maps to the first entry in ARTICLES, which is why the title and
        // URL below are the first article's.
        item.findViewById(R.id.first_article_layout).performClick();
        UnifyWebView page = next(chat, UnifyWebView.class);
        assertEquals("冰箱以旧换新", page.getTitle().toString());
        WebView web = webView(page.getWindow().getDecorView());
        // The URL is read from the web view's shadow, because Robolectric records loads without
        // fetching the page.
        assertEquals("http://m.mall.example/topic/fridge.html", shadowOf(web).getLastLoadedUrl());
    }

    /** The public account's own client, logged in on the public accounts' domain. */
    private static XMPPTCPConnection loginAccount() throws Exception {
        // the client port of stubs/prosody/prosody.cfg.lua, as the launcher reads it
        Matcher port = Pattern.compile("(?m)^c2s_ports = \\{ *(\\d+)").matcher(new String(
                Files.readAllBytes(Paths.get("stubs/prosody/prosody.cfg.lua")), StandardCharsets.UTF_8));
        // The match is not checked. If the config lacks a c2s_ports line, group(1) throws
        // IllegalStateException.
        port.find();
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1",
                Integer.parseInt(port.group(1)), "public.im.example");
        // The local server is reached with TLS turned off.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPTCPConnection connection = new XMPPTCPConnection(config);
        connection.connect();
        // The last argument is the resource of this session.
        connection.login(ACCOUNT, "cHVibGljLWFjY291bnQ=", "push");
        return connection;
    }

    private static int rowWith(ListView list, String text) {
        // The adapter is checked on every pass, so a list that has no adapter yet returns -1
        // instead of throwing. This lets waitFor poll it early.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Renders each row with no recycled view, so every call builds a new row view. The
            // cost grows with the row count on every poll.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches depth first in child order and returns the first WebView found, or null when the
     * tree has none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
