/*
 * Drives a store card merge through four screens. The verify screen takes a phone number and a
 * code and leads to the card list. A card and its password lead to the merge screen, and the
 * account password leads to the success screen. Each screen after the first is reached by taking
 * its intent from the application's queue of started activities with next, checking its extras,
 * and then building the screen from it with open. The second test covers the verify screen's own
 * guard against submitting before a code was asked for.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Merging a store card into the account: from the login panel's store card button (its own intent). */
@RunWith(RobolectricTestRunner.class)
public class StoreCardMergeTest {

    /**
     * Starts the signed-in app through AccountJobsTest.start before the verify screen is opened
     * with a plain intent and no extras. The screen is not reached from the login panel.
     */
    private static VerifyStoreCardPhoneActivity verifyScreen() throws Exception {
        AccountJobsTest.start();
        return open(VerifyStoreCardPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyStoreCardPhoneActivity.class));
    }

    private static Intent next(Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        // Each poll takes one intent off the application's queue, so intents for screens of other
        // types are consumed and lost on the way. The && means getComponent is never called while
        // the queue is empty and the poll returns null.
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    @Test
    public void thePhoneCodeListsTheStoreCardsAndMergingOneOpensTheMergeScreen() throws Exception {
        VerifyStoreCardPhoneActivity verify = verifyScreen();
        ((EditText) verify.findViewById(R.id.v_s_phone)).setText("13800000001");
        verify.findViewById(R.id.register_get_binding_code).performClick();
        // The code request does not finish inside performClick, so the test waits for codeSent
        // before typing the code. It then checks that the number typed into the phone field was
        // kept on the screen as phone.
        runUntil(() -> verify.codeSent);
        assertEquals("13800000001", verify.phone);
        ((EditText) verify.findViewById(R.id.v_s_verify)).setText("123456");
        verify.findViewById(R.id.v_s_binding).performClick();

        CardSelectActivity cards = open(CardSelectActivity.class, next(CardSelectActivity.class));
        // This phone yields a single card, so the container holds exactly one child and the type
        // and number views found by id belong to that one row.
        assertEquals(1, cards.cardContainer.getChildCount());
        assertEquals("门店会员卡", ((TextView) cards.findViewById(R.id.card_type)).getText().toString());
        assertEquals("6000000009", ((TextView) cards.findViewById(R.id.card_number)).getText().toString());
        ((EditText) cards.findViewById(R.id.card_pwd)).setText("654321");
        cards.findViewById(R.id.add_btn).performClick();

        // The merge intent must carry both the chosen card number and the account that the merge
        // screen shows, which is why its extras are checked before the screen is built from it.
        Intent merge = next(MergeAccoutActivity.class);
        assertEquals("6000000009", merge.getStringExtra("cardNum"));
        assertEquals("shopper@store.example", merge.getStringExtra("suningAccount"));
        MergeAccoutActivity account = open(MergeAccoutActivity.class, merge);
        assertEquals("shopper@store.example", account.accountEdit.getText().toString());
        ((EditText) account.findViewById(R.id.edit_password)).setText("abc123");
        account.registerButton.performClick(); // the button that MergeAccoutClickListener gives the merge

        // The success screen shows values gathered on all three earlier screens: the account from
        // the merge screen, the card number from the card list and the phone from the verify
        // screen. It also shows the points text.
        MergeCardSucess done = open(MergeCardSucess.class, next(MergeCardSucess.class));
        assertEquals("shopper@store.example", ((TextView) done.findViewById(R.id.edit_account)).getText().toString());
        assertEquals("6000000009", ((TextView) done.findViewById(R.id.card_num)).getText().toString());
        assertEquals("13800000001", ((TextView) done.findViewById(R.id.phone_num)).getText().toString());
        assertEquals("1,200分", ((TextView) done.findViewById(R.id.text_achieve)).getText().toString());
    }

    @Test
    public void submittingBeforeAskingForACodeGetsTheScreensOwnMessage() throws Exception {
        VerifyStoreCardPhoneActivity verify = verifyScreen();
        ((EditText) verify.findViewById(R.id.v_s_verify)).setText("123456");
        // The code field is filled but the get-code button was never pressed. The submit is
        // therefore answered by the screen's own toast rather than by a request.
        verify.findViewById(R.id.v_s_binding).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
    }
}
