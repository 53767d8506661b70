/*
 * Checks the colour change of the sign-in calendar's month tabs after the app start. Tapping the
 * first tab leaves it gray at once. It turns white only after 250 ms of main-looper time, while
 * the second tab is gray. The wait is needed because the colour change runs later on the looper,
 * not inside the click.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The sign-in calendar's month tabs: the tapped tab turns white once the indicator has moved (TabColorRunnable). */
@RunWith(RobolectricTestRunner.class)
public class SignCalendarTabTest {

    @Test
    public void theTappedMonthTabIsHighlightedAfterTheIndicatorMoves() throws Exception {
        AccountJobsTest.start();
        SignCalendarActivity calendar = open(SignCalendarActivity.class, new Intent());
        TextView previous = (TextView) calendar.findViewById(R.id.btn_tab_one);
        TextView current = (TextView) calendar.findViewById(R.id.btn_tab_two);
        // The colours are resolved to ints first, so they compare directly with
        // getCurrentTextColor.
        int white = calendar.getResources().getColor(R.color.white);
        int gray = calendar.getResources().getColor(R.color.color_gray_darker);
        previous.performClick();
        assertEquals(gray, previous.getCurrentTextColor());
        // The paused looper runs 250 ms of scheduled work here; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(white, previous.getCurrentTextColor());
        assertEquals(gray, current.getCurrentTextColor());
    }
}
