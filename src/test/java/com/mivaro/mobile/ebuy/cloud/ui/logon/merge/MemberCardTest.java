/*
 * Opens the member card from the frame after the harness's default sign-in. It checks the card
 * number, points, customer number and phone from the default server data, and checks that the bind
 * button is hidden because that account's phone is bound.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member card, from the main frame's own tab. */
@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMemberCardShowsTheCardNumberAndPoints() throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        frame.findViewById(R.id.my_cloud_integral_layout).performClick();
        // Intents started before the card screen are polled off and dropped until
        // ElectronicCardActivity appears.
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(ElectronicCardActivity.class.getName()));
        ElectronicCardActivity card = open(ElectronicCardActivity.class, next[0]);
        // Waits until the points show, so the fields are read only after the card data has been
        // filled in.
        runUntil(() -> text(card, R.id.text_point).length() > 0);
        assertEquals(card.getString(R.string.string_electronic_card), card.getTitle().toString());
        assertEquals("6000000001", text(card, R.id.text_card_no));
        assertEquals("860", text(card, R.id.text_point));
        assertEquals("7000000001", text(card, R.id.text_cust_num));
        assertEquals("13800000001", text(card, R.id.text_mobile));
        // A bound account gets no bind button.
        assertEquals(View.GONE, card.findViewById(R.id.btn_bind_card).getVisibility());
    }
}
