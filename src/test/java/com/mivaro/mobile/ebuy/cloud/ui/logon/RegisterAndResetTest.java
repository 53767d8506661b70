/*
 * Walks the login screen's register and forgotten-password flows through AccountJobsTest. Each
 * screen is opened from the intent its caller started for a result, and results are fed back by
 * hand with receiveResult, innermost screen first. view and find locate widgets by visible text or
 * hint, so the reset steps are driven by their labels, and nextFor polls until the wanted screen
 * type is started. The last test opens RegisterActivity alone, pairs five bad inputs with the
 * toast each must give, and checks the static password rule.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Registering with a phone and its SMS code, and resetting a password in three steps, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {

    /** The first view under the screen's content whose text or hint is the given one. */
    static TextView view(Activity screen, String text) {
        // The search starts at the decor view, so views outside the content layout, such as the
        // title bar, are searched too.
        return find(screen.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first in child order. A TextView is tested before its children, the first
     * match wins, and null comes back when nothing matches. EditText and Button extend TextView,
     * so inputs are found by hint and buttons by label the same way.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // Both text and hint are compared so an empty input can still be found by its hint. A
            // null hint is skipped rather than compared.
            if (text.equals(t.getText().toString()) || (t.getHint() != null && text.equals(t.getHint().toString()))) {
                return t;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next screen of the given type that the app asks a result of (others are passed over). */
    private static IntentForResult nextFor(Activity screen, Class<? extends Activity> type) throws Exception {
        // A one-element array lets the lambda store the intent it read, since captured locals must
        // be effectively final.
        IntentForResult[] next = new IntentForResult[1];
        runUntil(() -> {
            // Each poll takes the next queued intent off the shadow, so intents for other screens
            // are consumed and dropped. A wanted screen started before an unwanted one is
            // therefore still found.
            next[0] = shadowOf(screen).getNextStartedActivityForResult();
            return next[0] != null && next[0].intent.getComponent().getClassName().equals(type.getName());
        });
        return next[0];
    }

    @Test
    public void registeringWithAPhoneAndItsCodeLogsTheNewMemberIn() throws Exception {
        AccountJobsTest.start();
        LoginActivity login = open(LoginActivity.class, LoginActivity.createUserIntent());
        login.findViewById(R.id.register_button).performClick();
        IntentForResult toRegister = nextFor(login, RegisterActivity.class);
        RegisterActivity register = open(RegisterActivity.class, toRegister.intent);
        assertEquals("使用手机号注册", register.getTitle().toString());

        ((CheckBox) register.findViewById(R.id.agreed)).setChecked(true);
        ((CheckBox) register.findViewById(R.id.agreed)).setChecked(false);
        // Checking and then unchecking the agreement must leave the register button disabled
        // again.
        assertFalse(register.findViewById(R.id.register).isEnabled());
        ((CheckBox) register.findViewById(R.id.agreed)).setChecked(true);
        ((EditText) register.findViewById(R.id.phone)).setText("13800000002");
        ((EditText) register.findViewById(R.id.password)).setText("abc12345");
        ((EditText) register.findViewById(R.id.confirm)).setText("abc12345");
        // These values pass every check in the last test, so the click moves on to the code screen
        // instead of showing a toast.
        register.findViewById(R.id.register).performClick();

        IntentForResult toCaptcha = nextFor(register, InputRegisterCaptchaActivity.class);
        InputRegisterCaptchaActivity captcha = open(InputRegisterCaptchaActivity.class, toCaptcha.intent);
        ((EditText) captcha.findViewById(R.id.captcha)).setText("a1b2");
        captcha.findViewById(R.id.submit).performClick();
        runUntil(captcha::isFinishing);
        // The code screen must finish with RESULT_OK for the register screen to close on its
        // result.
        assertEquals(Activity.RESULT_OK, shadowOf(captcha).getResultCode());

        // Results go back innermost first. The register screen finishes on the code screen's
        // result. The login screen then takes the register result, fills user_name with the phone
        // and signs the member in.
        shadowOf(register).receiveResult(toCaptcha.intent, Activity.RESULT_OK, shadowOf(captcha).getResultIntent());
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("13800000002", ((EditText) login.findViewById(R.id.user_name)).getText().toString());
        runUntil(login::isFinishing);
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account[] kept = accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud");
        // The new member's account is stored under the name Buyer, with the phone kept as its
        // LOGIN_ID.
        assertEquals("Buyer", kept[0].name);
        assertEquals("13800000002", accounts.getUserData(kept[0], "LOGIN_ID"));
    }

    @Test
    public void aCodePastedWithSpacesAroundIsTakenWithoutThem() throws Exception {
        AccountJobsTest.start();
        LoginActivity login = open(LoginActivity.class, LoginActivity.createUserIntent());
        login.findViewById(R.id.register_button).performClick();
        RegisterActivity register = open(RegisterActivity.class, nextFor(login, RegisterActivity.class).intent);
        ((CheckBox) register.findViewById(R.id.agreed)).setChecked(true);
        ((EditText) register.findViewById(R.id.phone)).setText("13800000002");
        ((EditText) register.findViewById(R.id.password)).setText("abc12345");
        ((EditText) register.findViewById(R.id.confirm)).setText("abc12345");
        register.findViewById(R.id.register).performClick();
        InputRegisterCaptchaActivity captcha = open(InputRegisterCaptchaActivity.class,
                nextFor(register, InputRegisterCaptchaActivity.class).intent);
        ((EditText) captcha.findViewById(R.id.captcha)).setText(" a1b2 ");
        // The field strips surrounding spaces as the text is set, so " a1b2 " reads back as
        // "a1b2".
        assertEquals("a1b2", ((EditText) captcha.findViewById(R.id.captcha)).getText().toString());
    }

    @Test
    public void aForgottenPasswordIsResetInThreeSteps() throws Exception {
        AccountJobsTest.start();
        LoginActivity login = open(LoginActivity.class, LoginActivity.createUserIntent());
        login.findViewById(R.id.forgot_password_button).performClick();
        IntentForResult toStep1 = nextFor(login, ResetPwdStep1Activity.class);
        // The first reset step is started with request code 1.
        assertEquals(1, toStep1.requestCode);
        ResetPwdStep1Activity step1 = open(ResetPwdStep1Activity.class, toStep1.intent);
        // Pending work runs before the title and fields are read.
        settle();
        assertEquals("找回密码", step1.getTitle().toString());
        // The step fields are found by their hint text, and the button by its label.
        view(step1, "请输入注册手机号").setText("13800000002");
        view(step1, "请输入图片中的验证码").setText("x7k2");
        view(step1, "下一步").performClick();

        IntentForResult toStep2 = nextFor(step1, ResetPwdStep2Activity.class);
        ResetPwdStep2Activity step2 = open(ResetPwdStep2Activity.class, toStep2.intent);
        // Step two's notice repeats the phone carried over from step one.
        assertNotNull(view(step2, "验证码已发送到您的手机号码 13800000002"));
        view(step2, "请输入短信验证码").setText("123456");
        view(step2, "下一步").performClick();

        IntentForResult toStep3 = nextFor(step2, ResetPwdStep3Activity.class);
        ResetPwdStep3Activity step3 = open(ResetPwdStep3Activity.class, toStep3.intent);
        view(step3, "请输入新密码").setText("new12345");
        view(step3, "请再次输入新密码").setText("new12345");
        view(step3, "完成").performClick();
        runUntil(step3::isFinishing);

        // Results flow from step three to step two, then from step two to step one. Step one then
        // finishes with the phone as account and the new password as password.
        shadowOf(step2).receiveResult(toStep3.intent, Activity.RESULT_OK, shadowOf(step3).getResultIntent());
        shadowOf(step1).receiveResult(toStep2.intent, Activity.RESULT_OK, shadowOf(step2).getResultIntent());
        assertTrue(step1.isFinishing());
        Intent done = shadowOf(step1).getResultIntent();
        assertEquals("13800000002", done.getStringExtra("account"));
        assertEquals("new12345", done.getStringExtra("password"));
    }

    @Test
    public void registrationMistakesGetTheScreensOwnMessages() {
        // No harness start is needed here, because only the screen's own input checks are
        // exercised.
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        // Each row is phone, password and confirmation, and each trips one check: a 7-digit phone,
        // an empty password, an empty confirmation, a digits-only password, and a confirmation one
        // character off.
        String[][] cases = {
                {"1380000", "abc12345", "abc12345"},
                {"13800000002", "", ""},
                {"13800000002", "abc12345", ""},
                {"13800000002", "12345678", "12345678"},
                {"13800000002", "abc12345", "abc12346"},
        };
        // The messages are in row order, so index i pairs each row with the string it must toast.
        int[] messages = {R.string.sign_up_phone_format_error, R.string.sign_up_password_null,
                R.string.sign_up_password_confirm_null, R.string.sign_up_password_error,
                R.string.sign_up_password_verified_error};
        // The same screen is reused, and each click replaces the latest toast, so each assertion
        // sees only its own row's message.
        for (int i = 0; i < cases.length; i++) {
            ((EditText) register.findViewById(R.id.phone)).setText(cases[i][0]);
            ((EditText) register.findViewById(R.id.password)).setText(cases[i][1]);
            ((EditText) register.findViewById(R.id.confirm)).setText(cases[i][2]);
            register.findViewById(R.id.register).performClick();
            assertEquals(register.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        // Worked cases for the rule: letters, digits and an underscore pass, all letters fail, and
        // a space fails.
        assertTrue(RegisterActivity.isValidPassword("abc_1234"));
        assertFalse(RegisterActivity.isValidPassword("abcdefgh"));
        assertFalse(RegisterActivity.isValidPassword("abc 1234"));
    }
}
