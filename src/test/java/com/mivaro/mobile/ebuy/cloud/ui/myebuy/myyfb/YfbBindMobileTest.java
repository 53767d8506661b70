/*
 * Tests the wallet's mobile-binding screen, which setUp rebuilds for each test with an e-mail
 * logon id. The first test sends a code to a valid mobile and submits it to reach the activation
 * form with both values as extras. The second test walks the input checks in the order the screen
 * applies them and confirms that no screen was started. idle() pumps the main looper with real
 * sleeps in between, so replies from other threads get posted and run before the asserts.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The wallet's mobile binding, opened as the income screen opens it for a user who signed in with
 * an e-mail and has no mobile bound yet.
 */
@RunWith(RobolectricTestRunner.class)
public class YfbBindMobileTest {

    /**
     * Rebuilt by setUp before every test, so the tests share no screen state.
     */
    private YfbBindMobileActivity bind;

    @Before
    public void setUp() throws Exception {
        MiscLaunch.launch(System.out);
        Intent intent = new Intent().putExtra("logonIdType", "0").putExtra("logonId", "shopper@store.example");
        bind = Robolectric.buildActivity(YfbBindMobileActivity.class, intent).setup().get();
        // Lets work posted while the screen was created run before any test reads its views.
        idle();
    }

    @Test
    public void aMobileGetsItsCodeAndGoesOnToTheActivation() throws Exception {
        assertEquals("shopper@store.example", text(R.id.bind_account));
        type(R.id.mobile_input, "13912345678");
        bind.findViewById(R.id.verify_btn).performClick();
        idle();
        assertEquals("验证码已发送，请查收短信", text(R.id.bind_hint));
        // The verify button stays disabled after a code is sent, so a second send cannot start at
        // once.
        assertFalse(bind.findViewById(R.id.verify_btn).isEnabled());

        type(R.id.verify_code, "123456");
        bind.findViewById(R.id.bind_submit).performClick();
        // Submit starts the activation form straight away, with no idle needed, carrying the
        // mobile and the typed code as extras.
        Intent activation = shadowOf(bind).getNextStartedActivity();
        assertEquals(YfbActivateActivity.class.getName(), activation.getComponent().getClassName());
        assertEquals("13912345678", activation.getStringExtra("mobile"));
        assertEquals("123456", activation.getStringExtra("validateCode"));
    }

    @Test
    public void theMobileAndTheCodeAreChecked() throws Exception {
        bind.findViewById(R.id.verify_btn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // "12345678901" has eleven digits yet is rejected, so the check looks at the number's
        // format, not only its length.
        type(R.id.mobile_input, "12345678901");
        bind.findViewById(R.id.verify_btn).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The hint stays hidden because no code was sent in this test.
        assertEquals(View.GONE, bind.findViewById(R.id.bind_hint).getVisibility());

        type(R.id.mobile_input, "13912345678");
        bind.findViewById(R.id.bind_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // "12a" is neither six characters nor all digits, which gives the code-format toast rather
        // than the empty-code one.
        type(R.id.verify_code, "12a");
        bind.findViewById(R.id.bind_submit).performClick();
        assertEquals("验证码错误，请输入6位验证码", ShadowToast.getTextOfLatestToast());
        // None of the rejected clicks started an activity.
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    private void type(int id, String text) {
        ((EditText) bind.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) bind.findViewById(id)).getText().toString();
    }

    /**
     * Twenty rounds of 100 ms looper time each, with a 50 ms real sleep per round: about 2 s of
     * looper time and 1 s of wall time.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
