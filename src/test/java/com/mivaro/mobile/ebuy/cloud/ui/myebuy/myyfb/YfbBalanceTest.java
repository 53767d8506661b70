/*
 * Drives the wallet screens under Robolectric for a signed-in account whose stored B2CINFO JSON
 * marks the wallet inactive. The first test opens the balance screen with empty card extras and
 * follows its activate button to the activation form. It then walks the form's checks in the order
 * the form applies them, picks the first security question and certificate from their dialogs, and
 * waits for the submit to finish and reopen the balance as activated. The second test starts from
 * the activation prompt and checks the extras it hands to the balance screen. Both tests need
 * AccountJobsTest.start() to create the account before its user data is written.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.AccountTokenShadow;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.ui.service.EppActivatePromptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet's balance of a signed-in shopper whose wallet is not activated (opened as the
 * activation prompt opens it when the account has no card data), and its activation: name,
 * password, security question, certificate; the server's answer activates the wallet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTokenShadow.class)
public class YfbBalanceTest {

    @Test
    public void anInactiveWalletsBalanceShowsAndItsActivationActivatesIt() throws Exception {
        // Creates the signed-in account, so getAccountsByType(...)[0] below has an element;
        // without this call that index throws.
        AccountJobsTest.start();
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // eppStatus "0" is the value the asserts below read as not activated. The balance value is
        // later matched with contains, so any label text around it on screen does not matter.
        accounts.setUserData(accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0], "B2CINFO",
                "{\"eppStatus\":\"0\",\"isBindMobile\":\"1\",\"logonId\":\"shopper@store.example\","
                        + "\"yifubaoBalance\":\"36.80\",\"phoneNo\":\"13800000001\"}");
        // Must come after setUserData: the session picks up the new JSON only when reloaded, so
        // skipping this leaves the screens on the earlier data.
        UserSessionManager.getInstance().reloadB2cInfo();
        // Empty name, cardType and idCode extras are how the prompt opens the balance for an
        // account with no card data.
        Intent prompt = new Intent().putExtra("name", "").putExtra("cardType", "").putExtra("idCode", "");
        Activity balance = Robolectric.buildActivity(YfbBalanceActivity.class, prompt).setup().get();
        assertEquals("未激活", text(balance, R.id.status));
        assertEquals("您的易付宝尚未激活，激活后即可使用余额支付", text(balance, R.id.hint));
        // The balance text is passed as the assertion message, so a failure shows what the screen
        // actually displayed.
        assertTrue(text(balance, R.id.balance), text(balance, R.id.balance).contains("36.80"));

        balance.findViewById(R.id.activate).performClick();
        Intent next = shadowOf(balance).getNextStartedActivity();
        assertEquals(YfbActivateActivity.class.getName(), next.getComponent().getClassName());
        // The form receives logonIdType "0" together with the account whose logonId is an e-mail,
        // and it shows that logonId in R.id.account.
        assertEquals("0", next.getStringExtra("logonIdType"));
        YfbActivateActivity activate = Robolectric.buildActivity(YfbActivateActivity.class, next).setup().get();
        assertEquals("shopper@store.example", text(activate, R.id.account));

        type(activate, R.id.real_name, "张三");
        // "12345678" is digits only, so it breaks the rule of a mix of letters and digits in 6 to
        // 20 characters. That toast appears even though confirm and answer are still empty, so the
        // password is checked first.
        type(activate, R.id.password, "12345678");
        activate.findViewById(R.id.title_submit).performClick();
        assertEquals("支付密码为6-20位字母和数字的组合", ShadowToast.getTextOfLatestToast());
        // "abc12345" passes the rule. With the confirm field and the answer filled, the only thing
        // still missing is the question, which gives the next toast.
        type(activate, R.id.password, "abc12345");
        type(activate, R.id.confirm, "abc12345");
        type(activate, R.id.answer, "王");
        activate.findViewById(R.id.title_submit).performClick();
        assertEquals("请选择密保问题", ShadowToast.getTextOfLatestToast());

        activate.findViewById(R.id.question_layout).performClick();
        // clickOnItem(0) picks the first entry of the latest dialog. For the certificate dialog
        // below, that entry is the one asserted in R.id.cert.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        activate.findViewById(R.id.cert_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("居民身份证", text(activate, R.id.cert));
        type(activate, R.id.id_number, "110101199001011234");
        // Checked before submit so that the later isFinishing can only come from this submit and
        // its server round trip.
        assertFalse(activate.isFinishing());
        activate.findViewById(R.id.title_submit).performClick();
        // The submit returns before the server answers. runUntil polls until the answer finishes
        // the form.
        runUntil(activate::isFinishing);

        assertTrue(activate.isFinishing());
        // The finished form starts the balance screen again, and building that intent shows the
        // activated status.
        Intent activated = shadowOf(activate).getNextStartedActivity();
        assertEquals(YfbBalanceActivity.class.getName(), activated.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(YfbBalanceActivity.class, activated).setup().get();
        assertEquals("已激活", text(shown, R.id.status));
    }

    @Test
    public void theActivationPromptOpensTheBalanceWithTheAccountsCardData() throws Exception {
        AccountJobsTest.start();
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        accounts.setUserData(accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0], "B2CINFO",
                "{\"eppStatus\":\"0\",\"isBindMobile\":\"1\",\"logonId\":\"shopper@store.example\"}");
        UserSessionManager.getInstance().reloadB2cInfo();
        Activity prompt = Robolectric.buildActivity(EppActivatePromptActivity.class).setup().get();
        // The click starts work that ends in a startActivity later. peekNextStartedActivity does
        // not consume the intent, so getNextStartedActivity below still returns it.
        prompt.findViewById(R.id.textview_epp_activate).performClick();
        runUntil(() -> shadowOf(prompt).peekNextStartedActivity() != null);
        Intent next = shadowOf(prompt).getNextStartedActivity();
        assertEquals(YfbBalanceActivity.class.getName(), next.getComponent().getClassName());
        // The expected name is not in the B2CINFO written for this test, so the prompt takes it
        // from somewhere other than that JSON.
        assertEquals("Shopper", next.getStringExtra("name"));
    }

    /**
     * Sets the text directly, with no key events, so any text watcher sees one change.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView or the cast throws; EditText fields pass because EditText
        // extends TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
