/*
 * Checks the help centre after the app's real start sequence, with the servers answering from test
 * data. Titles load when the screen opens; a title's subtitles are requested only when its group
 * is expanded. A tapped subtitle opens HelpCentreContentActivity with the subtitle's id. The
 * waitFor helpers pump the main looper, because server answers are posted back to it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

/** The help centre (the manifest's entry) after the real start, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    /**
     * Waits up to 20 seconds by default.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        waitFor(done, 20000);
    }

    /**
     * Each round runs pending main-thread work, then sleeps 50 ms so that background threads can
     * post their results. On timeout it returns without failing, so the next assertion reports the
     * failure. The final idle runs anything posted after the last check.
     */
    private static void waitFor(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void helpCentreShowsTheTitlesAndAPageOfASubtitle() throws Exception {
        // Runs the app's start sequence with its printed output discarded.
        MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        HelpCentreActivity help = Robolectric.buildActivity(HelpCentreActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) help.findViewById(R.id.list);
        // Titles arrive from the server asynchronously, so the adapter is polled until both groups
        // exist.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        HelpCentreAdapter adapter = (HelpCentreAdapter) list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("购物指南", title(adapter.getGroupView(0, false, null, list)));
        assertEquals("配送方式", title(adapter.getGroupView(1, false, null, list)));

        // Opening a title asks for its subtitles.
        list.expandGroup(0);
        // Expanding group 0 starts its subtitle request; the count reaches 2 once the answer is
        // in.
        waitFor(() -> adapter.getChildrenCount(0) == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 counts the list's on-screen rows after the expansion; the layout pass from the
        // idle above is needed for that row to exist.
        View child = list.getChildAt(2);
        assertEquals("如何付款", title(child));

        child.performClick();
        Intent page = shadowOf(help).getNextStartedActivity();
        HelpCentreContentActivity content = Robolectric.buildActivity(HelpCentreContentActivity.class, page).setup().get();
        assertEquals("如何付款", content.titleView.getText().toString());
        // The content screen is told which subtitle to show only by the subTitleId extra.
        assertEquals("12", page.getStringExtra("subTitleId"));
    }

    @Test
    public void aTitleWhoseSubtitlesTheServerRefusesStaysLoading() throws Exception {
        MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        HelpCentreActivity help = Robolectric.buildActivity(HelpCentreActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) help.findViewById(R.id.list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        HelpCentreAdapter adapter = (HelpCentreAdapter) list.getExpandableListAdapter();
        list.expandGroup(1);
        // The condition is never true, so this simply pumps the looper for 3 seconds, leaving time
        // for the refused answer to come back.
        waitFor(() -> false, 3000);
        // No subtitles: one loading row stays under the title.
        assertEquals(1, adapter.getChildrenCount(1));
        // The loading row is a child slot with no data behind it, hence the null child.
        assertEquals(null, adapter.getChild(1, 0));
    }
}
