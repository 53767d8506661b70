package com.mivaro.mobile.ebuy.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.mivaro.mobile.ebuy.cloud.auth.LoginActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity;
import com.mivaro.mobile.ebuy.cloud.auth.WebLoginActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The account and member jobs, each from where a user starts it after the start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Must match the type under which Launcher.signedIn adds the account, or the account lookups
     * below would find nothing.
     */
    private static final String TYPE = "com.mivaro.mobile.ebuy.cloud";

    public static FrameActivity start() throws Exception {
        // The launcher's screen dumps go to a null stream here; they are only printed when
        // Launcher runs as its own test.
        return Launcher.launch(new PrintStream(OutputStream.nullOutputStream()));
    }

    /** Runs the main looper, and each service the app starts, until the condition holds (10 s at most). */
    public static void runUntil(BooleanSupplier done) throws Exception {
        // A timeout is not an error here; callers assert their condition afterwards to catch a run
        // that never got there.
        runUntil(done, 10000);
    }

    /** Runs the main looper and the started services for a while, as the app settles. */
    public static void settle() throws Exception {
        // The condition never holds, so this always runs the full 1500 ms: at most 30 rounds of 50
        // ms sleep, each moving the looper clock 100 ms, so up to about 3 s of posted work fires.
        runUntil(() -> false, 1500);
    }

    public static void runUntil(BooleanSupplier done, long millis) throws Exception {
        // The deadline uses the wall clock, not the looper's simulated clock, because the
        // services' and background threads' work runs in real time.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advancing the simulated clock fires delayed posts, runServices delivers the starts
            // queued meanwhile, and the sleep gives worker threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Launcher.runServices();
            Thread.sleep(50);
        }
        // A last idle, without moving the clock, applies whatever the final round or the met
        // condition posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out; TestEnd rejects taps on views of zero size.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void loginWithNameAndPasswordKeepsThePassportAnswerInTheAccount() throws Exception {
        start();
        LoginActivity login = open(LoginActivity.class, LoginActivity.createUserIntent());
        // The name is prefilled from the LOGIN_ID that Launcher.signedIn stored for the returning
        // user.
        assertEquals("shopper@store.example",
                ((EditText) login.findViewById(R.id.user_name)).getText().toString());
        ((EditText) login.findViewById(R.id.user_name)).setText("buyer@store.example");
        ((EditText) login.findViewById(R.id.password)).setText("secret123");
        login.findViewById(R.id.login_button_layout).performClick();
        // The screen finishes only after the server has answered and the account is written, so
        // the test polls isFinishing rather than idling once.
        runUntil(login::isFinishing);

        assertTrue(login.isFinishing());
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account[] kept = accounts.getAccountsByType(TYPE);
        // Exactly one account remains, so the login replaced the returning user's account instead
        // of adding a second one.
        assertEquals(1, kept.length);
        // The name, ids and token are not typed in; they come from the server's answer to this
        // login.
        assertEquals("Buyer", kept[0].name);
        assertEquals("7000000002", accounts.getUserData(kept[0], "ACCOUNT_ID"));
        assertEquals("buyer@store.example", accounts.getUserData(kept[0], "LOGIN_ID"));
        assertEquals("auth-7000000002", accounts.peekAuthToken(kept[0], "all"));
    }

    @Test
    public void webLoginByScannedCodeIsConfirmedOnThePhone() throws Exception {
        start();
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), WebLoginActivity.class)
                .putExtra("loginUrl", "https://passport.mall.example/ids/qrLogin?uuid=u-42&sysCode=web");
        WebLoginActivity web = open(WebLoginActivity.class, scanned);
        // The screen's first request must be answered before the status text is checked.
        settle();
        assertEquals("网页登录", web.getTitle().toString());
        assertEquals("请在手机上确认网页登录",
                ((TextView) web.findViewById(R.id.status_view)).getText().toString());
        // Refresh asks the server again; its answer confirms the login, after which the screen
        // shows a toast and finishes.
        web.findViewById(R.id.refresh_button).performClick();
        runUntil(web::isFinishing);
        assertTrue(web.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webLoginByACodeWhoseUuidEndsTheAddressAsksForConfirmation() throws Exception {
        start();
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), WebLoginActivity.class)
                .putExtra("loginUrl", "https://passport.mall.example/ids/qrLogin?sysCode=web&uuid=u-42");
        WebLoginActivity web = open(WebLoginActivity.class, scanned);
        settle();
        assertEquals("请在手机上确认网页登录",
                ((TextView) web.findViewById(R.id.status_view)).getText().toString());
    }

    /** The next screen the app asked for (any activity), while the looper runs. */
    public static Intent nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes it from the queue.
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void logOutFromTheMainFrameLeadsToTheLoginScreen() throws Exception {
        FrameActivity frame = start();
        // A MenuBuilder item carrying the settings id drives the frame's menu handler directly,
        // without an action bar on screen.
        frame.onOptionsItemSelected(new MenuBuilder(frame).add(0, R.id.action_settings, 0, "设置"));
        SettingsActivity settings = open(SettingsActivity.class, shadowOf(frame).getNextStartedActivity());
        // In this flow the click on settings_back_button is what raises the logout confirmation
        // checked below.
        settings.findViewById(R.id.settings_back_button).performClick();
        // The dialog is shown through a post, so the looper must run before getLatestDialog sees
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // its message, and the two buttons that the code gives listeners only
        assertEquals(settings.getString(R.string.account_logout_tip),
                ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        List<String> buttons = new ArrayList<>();
        // Only laid-out, visible buttons count, in layout order, so a hidden third button would
        // not appear in the list.
        for (Button button : shown(confirm.getWindow().getDecorView(), Button.class)) {
            buttons.add(button.getText().toString());
        }
        assertEquals(Arrays.asList(settings.getString(R.string.confirm_logout), settings.getString(R.string.cancel)), buttons);
        confirm.findViewById(R.id.positiveButton).performClick();
        // The logout task removes the account on another thread, and Robolectric's account store
        // is not thread-safe, so reads wait until it ends.
        Launcher.TestEnd.awaitBackgroundWork();

        Intent next = nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        assertEquals(0, accounts.getAccountsByType(TYPE).length);
        LoginActivity login = open(LoginActivity.class, next);
        assertEquals("登录", login.getTitle().toString());
        assertTrue(login.findViewById(R.id.login_button_layout).isEnabled());
    }

    @Test
    public void aLogoutAnsweredByAPageThatIsNotJsonStillLeadsToTheLoginScreen() throws Exception {
        FrameActivity frame = start();
        frame.onOptionsItemSelected(new MenuBuilder(frame).add(0, R.id.action_settings, 0, "设置"));
        SettingsActivity settings = open(SettingsActivity.class, shadowOf(frame).getNextStartedActivity());
        settings.findViewById(R.id.settings_back_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a proxy on the way answers the passport's logout with its own HTML page
        System.setProperty("shop.server.data", new File("src/test/resources/account/logout-page").getAbsolutePath());
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            Launcher.TestEnd.awaitBackgroundWork();
            assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        } finally {
            System.clearProperty("shop.server.data");
        }
        assertEquals(0, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType(TYPE).length);
    }

    /** The views of the type that show (laid out, not 0 wide or high) in the view, in its order. */
    public static <T extends View> List<T> shown(View view, Class<T> type) {
        List<T> views = new ArrayList<>();
        // A matching view is taken and its children are not searched; any other view that is a
        // group is searched, and children of a hidden group fail isShown.
        if (type.isInstance(view) && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            views.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(shown(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return views;
    }

    @Test
    public void theMenuKeyOnAnAuthedScreenOpensItsMenu() throws Exception {
        FrameActivity frame = start();
        frame.onOptionsItemSelected(new MenuBuilder(frame).add(0, R.id.im_msg_menu_item_wallet, 0, "我的钱包"));
        MyWalletActivity wallet = open(MyWalletActivity.class, shadowOf(frame).getNextStartedActivity());
        // Only the key-down is sent; the popup it opens is found as the application's latest popup
        // window.
        wallet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());

        // The popup's settings entry starts SettingsActivity from the wallet screen, which shows
        // in the wallet's queue of started activities.
        menu.getContentView().findViewById(R.id.settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
