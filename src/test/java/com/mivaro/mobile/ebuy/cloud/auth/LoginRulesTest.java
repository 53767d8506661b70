package com.mivaro.mobile.ebuy.cloud.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import shopstub.ShopServer;

/** The login screen's checks of what is typed, and the passport's refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        System.setProperty("shop.server.data", new File("src/test/resources/account/refused").getAbsolutePath());
        Launcher.onWifi(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("shop.server.data");
    }

    private static String tryLogin(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.user_name)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button_layout).performClick();
        // Reads the latest toast of the whole test, so each call must raise its own message for
        // the assertions to tell the cases apart.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void mistakesInTheFieldsGetTheScreensOwnMessages() {
        LoginActivity login = AccountJobsTest.open(LoginActivity.class, new Intent());
        assertEquals(login.getString(R.string.string_login_username_invalid), tryLogin(login, "", "secret123"));
        assertEquals(login.getString(R.string.string_login_password_invalid), tryLogin(login, "buyer", ""));
        // Three characters pass the empty checks but trip the length rule.
        assertEquals(login.getString(R.string.string_login_password_length), tryLogin(login, "buyer", "abc"));
        // a name of digits must be a phone number of 11 to 20 digits
        assertEquals(login.getString(R.string.string_login_password_invalid1), tryLogin(login, "12345", ""));
        // The same five-digit name gives the first message with an empty password and the second
        // with one filled in, so the outcome depends on both fields.
        assertEquals(login.getString(R.string.string_login_password_invalid2), tryLogin(login, "12345", "secret123"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRefusedPasswordShowsThePassportsReasonAndKeepsTheScreen() throws Exception {
        LoginActivity login = AccountJobsTest.open(LoginActivity.class, new Intent());
        tryLogin(login, "buyer@store.example", "wrong-pass");
        // The refusal arrives asynchronously, so the test pumps until a dialog exists.
        AccountJobsTest.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.show_passport_error_009),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.login_button_layout).isEnabled());
        // A refused password alone keeps the verification-code row hidden.
        assertEquals(View.GONE, login.findViewById(R.id.layout_verifycode).getVisibility());

        // badPassword.msg2 with two tries left: the count fills the message's marker. Android prepares
        // a managed dialog at each showDialog, Robolectric only when it creates it: drop the shown one.
        login.removeDialog(shadowOf(login).getLastShownDialogId());
        tryLogin(login, "last-try@store.example", "wrong-pass");
        // Waits for the count rather than for any dialog, because the first dialog stays the
        // latest until the new one shows.
        AccountJobsTest.runUntil(() -> shownMessage().contains("2"));
        assertTrue(shownMessage(), shownMessage().contains("2") && !shownMessage().contains("%"));
    }

    private static String shownMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void anExpiredOrUsedCodeAsksForANewOne() throws Exception {
        Intent scanned = new Intent().putExtra("loginUrl", "https://passport.mall.example/ids/qrLogin?uuid=u-7&sysCode=web");
        WebLoginActivity web = AccountJobsTest.open(WebLoginActivity.class, scanned);
        // Opening the activity starts the code check by itself; no click comes before the first
        // toast.
        AccountJobsTest.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("二维码不存在或已过期，请刷新二维码后重新扫描", ShadowToast.getTextOfLatestToast());
        assertEquals("请刷新网页获取新的二维码", ((TextView) web.findViewById(R.id.status_view)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.cancel_button).getVisibility());

        // Clears the first toast so the wait below sees only the refresh's answer.
        ShadowToast.reset();
        web.findViewById(R.id.refresh_button).performClick();
        AccountJobsTest.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该二维码已被授权登录，请刷新二维码后重新扫描", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the web-login screen open for another refresh.
        assertFalse(web.isFinishing());
    }
}
