/*
 * Robolectric tests of the daily sign-in calendar, opened through AccountJobsTest.open after
 * AccountJobsTest.start has brought up the app. The first test waits for the calendar's adapter to
 * fill and reads a signed day and today's unsigned entry from it. The second points the
 * shop.server.data property at a directory under target so that the calendar's first request
 * fails, then checks the error toast and that the selected month never moved; the property is
 * cleared in a finally block so it cannot leak into later tests.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The daily sign-in calendar, from its entry in the manifest after the start. */
@RunWith(RobolectricTestRunner.class)
public class SignCalendarTest {

    /**
     * Returns the text of the TextView with this id inside the given row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theCalendarShowsTheMonthsSignedAndOpenDays() throws Exception {
        AccountJobsTest.start();
        SignCalendarActivity calendar = open(SignCalendarActivity.class, new Intent());
        assertEquals("签到日历", calendar.getTitle().toString());
        // getRefreshableView gives the inner ListView of the pull-to-refresh wrapper, used below
        // only as the parent for getView.
        ListView list = calendar.listView.getRefreshableView();
        // The adapter is assigned after the asynchronous load, so both a null adapter and an empty
        // one mean not ready.
        runUntil(() -> calendar.adapter != null && calendar.adapter.getCount() > 0);
        ListAdapter days = calendar.adapter;
        // Three entries for the month: position 0 is a signed day and position 2, the last, is
        // today.
        assertEquals(3, days.getCount());
        View signed = days.getView(0, null, list);
        assertEquals(View.VISIBLE, signed.findViewById(R.id.ll_signed).getVisibility());
        assertEquals("1", text(signed, R.id.tv_signed_date));
        assertEquals("+5", text(signed, R.id.tv_signed_points));
        // A fresh row inflated for position 2, so its visibilities reflect only that entry.
        View today = days.getView(2, null, list);
        assertEquals(View.VISIBLE, today.findViewById(R.id.ll_sign_unsigned).getVisibility());
        assertEquals("今天", text(today, R.id.tv_sign_date));
        assertEquals("+10", text(today, R.id.tv_sign_points));
        // INVISIBLE, not GONE, so the signed block keeps its space while the unsigned block shows
        // in its place.
        assertEquals(View.INVISIBLE, today.findViewById(R.id.ll_signed).getVisibility());
    }

    /** The first request, for the current month, fails: the calendar stays on the current month, as no step was made. */
    @Test
    public void aFailedFirstRequestKeepsTheCurrentMonth() throws Exception {
        AccountJobsTest.start();
        // Set after start and before the calendar opens, so the calendar's request reads from this
        // directory; the expected toast shows that request fails.
        System.setProperty("shop.server.data", new File("target/no-server-data").getAbsolutePath());
        try {
            SignCalendarActivity calendar = open(SignCalendarActivity.class, new Intent());
            runUntil(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
            // Equal months show the failure did not step the calendar to another month.
            assertEquals(calendar.currentMonth, calendar.selectedMonth);
        } finally {
            // Cleared in finally so a failed assertion still leaves later tests with the default
            // server data.
            System.clearProperty("shop.server.data");
        }
    }
}
