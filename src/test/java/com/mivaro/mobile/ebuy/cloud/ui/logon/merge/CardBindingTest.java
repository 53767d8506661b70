/*
 * Robolectric tests of binding a phone before the member card shows. unboundCard starts the app,
 * rewrites the first account's user data so the session sees no bound phone, reloads the session,
 * points shop.server.data at the unbound fixtures and clicks the frame's member card entry until
 * the bind button appears. next polls the application's queue of started intents and drops intents
 * of other types until one for the wanted screen arrives. The tests walk the full bind-by-code and
 * card password flow, a refused card password, and an empty then wrong code; tearDown clears the
 * server data property after each test.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Binding a phone before the member card shows: from the main frame's member card entry. */
@RunWith(RobolectricTestRunner.class)
public class CardBindingTest {

    /**
     * Returns the text of the TextView with this id on the given screen.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each poll removes one intent from the queue, so intents for other screens are discarded
     * rather than kept for later calls. The one-element array lets the lambda hand its last intent
     * out, since a lambda can only capture effectively final locals.
     */
    static Intent next(Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    /** The member card screen of an account with no bound phone, logged in as loginId. */
    static ElectronicCardActivity unboundCard(String loginId) throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // Takes the first account of this type, the one AccountJobsTest.start signed in.
        Account account = accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0];
        accounts.setUserData(account, "LOGIN_ID", loginId);
        // isBindMobile "0" marks the phone as unbound; loginId is spliced into the JSON as it
        // stands, so it must not contain quotes or backslashes.
        accounts.setUserData(account, "B2CINFO", "{\"eppStatus\":\"1\",\"isBindMobile\":\"0\",\"logonId\":\"" + loginId + "\"}");
        // The session must reread the account data now, before any screen reads the binding state
        // from it.
        UserSessionManager.getInstance().reloadB2cInfo();
        // Set before the click so the card screen's lookups read the unbound fixtures.
        System.setProperty("shop.server.data", new File("src/test/resources/account/unbound").getAbsolutePath());
        frame.findViewById(R.id.my_cloud_integral_layout).performClick();
        ElectronicCardActivity card = open(ElectronicCardActivity.class, next(ElectronicCardActivity.class));
        // The bind button only becomes visible once the lookup has answered, so waiting for it
        // also waits for the screen to load.
        runUntil(() -> card.findViewById(R.id.btn_bind_card).getVisibility() == View.VISIBLE);
        return card;
    }

    @After
    public void tearDown() {
        System.clearProperty("shop.server.data");
    }

    @Test
    public void aPhoneAccountBindsItsPhoneByCodeAndThenSeesItsCard() throws Exception {
        ElectronicCardActivity card = unboundCard("13800000005");
        // No card number is shown while the phone is unbound.
        assertEquals("", text(card, R.id.text_card_no));
        card.findViewById(R.id.btn_bind_card).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Confirming the dialog makes the card screen start the bind screen.
        ask.findViewById(R.id.positiveButton).performClick();

        Intent bindIntent = next(BindPhoneMailActivity.class);
        BindPhoneMailActivity bind = open(BindPhoneMailActivity.class, bindIntent);
        assertEquals("手机绑定", bind.getTitle().toString());
        // The bind screen prefills its account field with the login id set in unboundCard.
        assertEquals("13800000005", bind.accountInput.getText().toString());
        bind.getCodeButton.performClick();
        // The code is typed only after inputValue is set following the code request.
        runUntil(() -> bind.inputValue != null);
        ((EditText) bind.findViewById(R.id.input_captcha)).setText("246810");
        bind.submitButton.performClick();
        runUntil(bind::isFinishing);
        assertTrue(bind.isFinishing());
        // The session's binding flag flips from "0" to "1" once the submit succeeds.
        assertEquals("1", UserSessionManager.getInstance().getIsBindMobile());

        // Delivering the result with the same intent that started the bind screen lets the card
        // screen match it to its own request; the card screen then starts card selection.
        shadowOf(card).receiveResult(bindIntent, Activity.RESULT_OK, null);
        Intent selectIntent = next(CardSelectActivity.class);
        CardSelectActivity select = open(CardSelectActivity.class, selectIntent);
        // The card number comes from the unbound fixtures' card lookup.
        assertEquals("6000000001", ((TextView) select.findViewById(R.id.card_number)).getText().toString());
        ((EditText) select.findViewById(R.id.card_pwd)).setText("654321");
        select.findViewById(R.id.add_btn).performClick();
        runUntil(select::isFinishing);
        assertTrue(select.isFinishing());

        // Cleared before the card screen reloads, so its next lookup reads the default data rather
        // than the unbound fixtures.
        System.clearProperty("shop.server.data"); // the account now has its card
        shadowOf(card).receiveResult(selectIntent, Activity.RESULT_OK, null);
        runUntil(() -> text(card, R.id.text_card_no).length() > 0);
        assertEquals("6000000001", text(card, R.id.text_card_no));
        // Number and points are read only after the card number is non-empty, as both come from
        // that same reload.
        assertEquals("860", text(card, R.id.text_point));
    }

    /** A card password the shop refuses: its message, and the card screen left usable for another try. */
    @Test
    public void aRefusedCardPasswordLeavesTheCardScreenUsable() throws Exception {
        AccountJobsTest.start();
        // Builds the extra in the shape the card lookup yields: a map whose cardNoList holds a
        // list of one card map with ecoType and cardNo, every value wrapped in JSONDataHolder.
        HashMap<String, JSONDataHolder> card = new HashMap<>();
        card.put("ecoType", new JSONDataHolder("门店会员卡"));
        card.put("cardNo", new JSONDataHolder("6000000001"));
        ArrayList<Map<String, JSONDataHolder>> cards = new ArrayList<>();
        cards.add(card);
        HashMap<String, JSONDataHolder> data = new HashMap<>();
        data.put("cardNoList", new JSONDataHolder(cards));
        // as the member card screen opens it when the lookup finds the card
        CardSelectActivity select = open(CardSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CardSelectActivity.class).putExtra("isLogon", true).putExtra("data", data));
        // Set after the screen opens, so only the add request that follows reads the refusal
        // fixtures.
        System.setProperty("shop.server.data", new File("src/test/resources/account/bind-refused").getAbsolutePath());
        ((EditText) select.findViewById(R.id.card_pwd)).setText("654320");
        select.findViewById(R.id.add_btn).performClick();
        runUntil(() -> "会员卡密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("会员卡密码错误", ShadowToast.getTextOfLatestToast());
        // loadingView is private, so it is read by reflection; GONE shows the loading indicator
        // was hidden again after the refusal.
        assertEquals(View.GONE, ReflectionHelpers.<View>getField(select, "loadingView").getVisibility());
        // The screen stays open so the user can enter the password again.
        assertFalse(select.isFinishing());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefusedWithTheScreensTips() throws Exception {
        ElectronicCardActivity card = unboundCard("13800000006");
        card.findViewById(R.id.btn_bind_card).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        BindPhoneMailActivity bind = open(BindPhoneMailActivity.class, next(BindPhoneMailActivity.class));
        bind.getCodeButton.performClick();
        runUntil(() -> bind.inputValue != null);

        bind.submitButton.performClick();
        // The empty-code check answers at once, with no server round trip, so the toast is read
        // without waiting.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.input_captcha)).setText("000000");
        bind.submitButton.performClick();
        // A wrong code needs the server's answer, so the toast is awaited.
        runUntil(() -> bind.getString(R.string.bind_phone_error_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(bind.getString(R.string.bind_phone_error_tip), ShadowToast.getTextOfLatestToast());
        // The refused code leaves the session's binding flag at "0".
        assertEquals("0", UserSessionManager.getInstance().getIsBindMobile());
    }
}
