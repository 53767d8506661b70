/*
 * Opens MergeAccoutActivity directly with a card number, a card password and an account, after
 * storing the card's phone in card_phone and pointing shop.server.data at the bind data set. One
 * test enters the password, verifies the account's own phone by code, picks the card's phone and
 * reaches MergeCardSucess. Another shows that PhoneSelectActivity keeps the shop's phone when
 * nothing is chosen. The last registers a new account with the card's phone, which needs no code.
 * next and text come from CardBindingTest, and tearDown clears the property.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static com.mivaro.mobile.ebuy.cloud.ui.logon.merge.CardBindingTest.next;
import static com.mivaro.mobile.ebuy.cloud.ui.logon.merge.CardBindingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The merge screen's branches: an account whose phone must be verified first, and registering a new account. */
@RunWith(RobolectricTestRunner.class)
public class MergeBranchesTest {

    /** The merge screen as the card list opens it, for the store card 6000000009 checked with the phone 13800000008. */
    static MergeAccoutActivity mergeScreen() throws Exception {
        AccountJobsTest.start();
        // The card's phone 13800000008 is stored in card_phone. It later shows as the card phone
        // choice and as the new account's phone.
        EnvConfig.getInstance().putStringPreference("card_phone", "13800000008");
        System.setProperty("shop.server.data", new File("src/test/resources/account/bind").getAbsolutePath());
        return open(MergeAccoutActivity.class, new Intent(RuntimeEnvironment.getApplication(), MergeAccoutActivity.class)
                .putExtra("cardNum", "6000000009").putExtra("cardPwd", "654321")
                .putExtra("suningAccount", "shopper@store.example"));
    }

    @After
    public void tearDown() {
        System.clearProperty("shop.server.data");
    }

    @Test
    public void anAccountWithAnotherPhoneVerifiesItAndChoosesTheCardsPhone() throws Exception {
        MergeAccoutActivity merge = mergeScreen();
        ((EditText) merge.findViewById(R.id.edit_password)).setText("abc123");
        // The account's phone differs from the card's, so submitting the password leads to a phone
        // check first.
        merge.registerButton.performClick();

        Intent bindIntent = next(BindPhoneMailActivity.class);
        BindPhoneMailActivity bind = open(BindPhoneMailActivity.class, bindIntent);
        assertEquals("手机验证", bind.getTitle().toString());
        assertEquals("请先验证您的易购手机号码", text(bind, R.id.tip_view));
        // The account's own phone 13800000001 is filled in, not the card's 13800000008.
        assertEquals("13800000001", bind.accountInput.getText().toString());
        bind.getCodeButton.performClick();
        runUntil(() -> bind.inputValue != null);
        ((EditText) bind.findViewById(R.id.input_captcha)).setText("135790");
        bind.submitButton.performClick();
        runUntil(bind::isFinishing);
        // The bind result goes back by hand, and RESULT_OK moves the merge screen on to choosing a
        // phone.
        shadowOf(merge).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());

        Intent selectIntent = next(PhoneSelectActivity.class);
        PhoneSelectActivity select = open(PhoneSelectActivity.class, selectIntent);
        assertEquals("13800000001", text(select, R.id.edit_ebuy_phone));
        assertEquals("13800000008", text(select, R.id.edit_card_phone));
        // The card phone is chosen before confirming, so bindPhone carries 13800000008.
        select.cardPhoneButton.performClick();
        select.confirmButton.performClick();
        assertTrue(select.isFinishing());
        assertEquals("13800000008", shadowOf(select).getResultIntent().getStringExtra("bindPhone"));
        shadowOf(merge).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        MergeCardSucess done = open(MergeCardSucess.class, next(MergeCardSucess.class));
        assertEquals("6000000009", text(done, R.id.card_num));
        assertEquals("13800000008", text(done, R.id.phone_num));
    }

    @Test
    public void theShopsPhoneIsTheOneKeptWhenLeftSelected() throws Exception {
        AccountJobsTest.start();
        // Both phones are passed as extras, so this screen needs no server data.
        PhoneSelectActivity select = open(PhoneSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneSelectActivity.class)
                        .putExtra("ebuyPhone", "13800000001").putExtra("cardPhone", "13800000008"));
        // With no choice made, ebuyPhone is the phone returned.
        select.confirmButton.performClick();
        assertEquals("13800000001", shadowOf(select).getResultIntent().getStringExtra("bindPhone"));
    }

    @Test
    public void registeringANewAccountWithTheCardsPhoneNeedsNoCode() throws Exception {
        MergeAccoutActivity merge = mergeScreen();
        merge.nextButton.performClick();
        MergeRegisterActivity register = open(MergeRegisterActivity.class, next(MergeRegisterActivity.class));
        assertEquals("13800000008", register.phoneEdit.getText().toString());
        // For the card's phone the code row stays hidden, so no code is asked for.
        assertEquals(View.GONE, register.verifyCodeLayout.getVisibility());
        register.passwordEdit.setText("abc123");
        ((EditText) register.findViewById(R.id.edit_confirm_password)).setText("abc123");
        register.submitButton.performClick();

        MergeCardSucess done = open(MergeCardSucess.class, next(MergeCardSucess.class));
        // The new account is named after the card's phone.
        assertEquals("13800000008", text(done, R.id.edit_account));
        assertEquals("6000000009", text(done, R.id.card_num));
    }
}
