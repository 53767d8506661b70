/*
 * Robolectric tests of the silent re-login: after a real login through the login screen, the
 * "shop.server.data" property points the app's server at fixtures where the session has expired.
 * The first test captures standard output and waits for the re-sent login request, then checks its
 * fields and that the account's token becomes the new ticket. The second test runs the re-login
 * task directly and checks which cookie domains are kept. Both tests change this property, and the
 * first also redirects System.out, so tearDown restores both after each test.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListActivity;

import org.apache.http.cookie.Cookie;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** The silent re-login: a server answer that the session expired makes the app log in again with the kept name and password. */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest {

    /**
     * The stream is kept when the test object is made, so tearDown can put it back after the first
     * test sends System.out into a buffer; later output would otherwise land in that buffer.
     */
    private final PrintStream out = System.out;

    @After
    public void tearDown() {
        System.setOut(out);
        System.clearProperty("shop.server.data");
    }

    @Test
    public void anExpiredSessionOnTheTimelineLogsInAgainWithTheKeptPassword() throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        LoginActivity login = open(LoginActivity.class, LoginActivity.createUserIntent());
        ((EditText) login.findViewById(R.id.user_name)).setText("buyer@store.example");
        ((EditText) login.findViewById(R.id.password)).setText("secret123");
        login.findViewById(R.id.login_button_layout).performClick();
        // The first login must finish while the default data is still in use, so only requests
        // made after the switch below see the expired session.
        runUntil(login::isFinishing);

        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        // Autoflush is on, so each printed request reaches the buffer without a manual flush and
        // the polling below can see it.
        System.setOut(new PrintStream(requests, true));
        System.setProperty("shop.server.data", new File("src/test/resources/account/expired").getAbsolutePath());
        frame.findViewById(R.id.headerBtnBlog).performClick();
        android.content.Intent next;
        // The frame may have started other activities first; the loop drops queued intents until
        // it reaches the blog list, or until the queue is empty.
        do {
            next = shadowOf(frame).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(BlogListActivity.class.getName()));
        Robolectric.buildActivity(BlogListActivity.class, next).setup();
        // Building the blog list makes its timeline request, which the expired fixtures answer;
        // the re-login follows asynchronously, so the test polls for it.
        runUntil(() -> requests.toString().contains("/ids/login"));
        String relogin = requests.toString().lines().filter(l -> l.contains("/ids/login")).findFirst().orElse("");
        assertTrue(relogin, relogin.contains("username=buyer@store.example"));
        assertTrue(relogin, relogin.contains("password=secret123"));
        assertTrue(relogin, relogin.contains("extendtgt=true"));

        // The ticket of the answer's TGC cookie (login.json.headers) replaces the account's token.
        AccountManager accounts = AccountManager.get(frame);
        Account account = accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0];
        // The token may be stored after the request line is printed, so the test polls before it
        // asserts.
        runUntil(() -> "TGT-relogin-7000000002".equals(accounts.peekAuthToken(account, "all")));
        assertEquals("TGT-relogin-7000000002", accounts.peekAuthToken(account, "all"));
    }

    @Test
    public void theReloginKeepsTheCookiesOfItsOwnDomainOnly() throws Exception {
        AccountManager accounts = AccountManager.get(AccountJobsTest.start());
        accounts.setPassword(accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0], "secret123");
        System.setProperty("shop.server.data", new File("src/test/resources/account/expired").getAbsolutePath());
        // The task is called directly on the test thread, with no login screen and no timeline
        // request.
        new ReloginTask().run();
        // login.json.headers: cityId for mall.example (the passport's domain) and for store.example
        List<String> domains = new ArrayList<>();
        for (Cookie cookie : ApiClient.getCookieStore().getCookies()) {
            if (cookie.getName().equals("cityId")) {
                domains.add(cookie.getDomain());
            }
        }
        // The answer sets cityId for two domains, and only the passport's domain must remain; a
        // store.example entry would make the list longer.
        assertEquals(List.of("mall.example"), domains);
    }
}
