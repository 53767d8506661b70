/*
 * Checks the timeline opened from the frame's header: the served posts and their times, loading an
 * older page at the list's end, and a pull that brings new posts. Both tests wait on the
 * activity's blogs list, which the loads fill in the background, and read the rows through
 * rowTexts. The second test points shop.server.data at the refresh documents only for the pull and
 * clears the property in a finally block.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.openStarted;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.rowTexts;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlogTimelineTest {

    /**
     * 动态 in the main frame's session header opens the timeline, which lists the served posts
     * with the time they were written (a former year's post shows its date, not 刚刚).
     */
    @Test
    public void feedButtonOpensTimelineWithTheServedPosts() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        frame.findViewById(R.id.headerBtnBlog).performClick();
        final BlogListActivity timeline = openStarted(frame, BlogListActivity.class);
        // Both served posts must have loaded before the rows are read.
        waitFor(() -> timeline.blogs.size() >= 2);
        List<String> shown = rowTexts(timeline.viewHolder.listView);
        assertTrue(shown.toString(), shown.contains("新买的手机到了，很满意"));
        assertTrue(shown.toString(), shown.contains("周末去门店看了看空调"));
        // The author's name shows as its own text in a row.
        assertTrue(shown.toString(), shown.contains("小橙"));
        assertTrue(shown.toString(), shown.contains("2014-05-20"));
        assertFalse(shown.toString(), shown.contains("刚刚"));
    }

    /**
     * The timeline's first page is full (15 posts), so scrolling to its end loads the next page
     * (the older posts after its oldest one); pulled down, it shows what the server has new.
     */
    @Test
    public void endOfTheListLoadsOlderPostsAndPullingDownTheNewOnes() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        frame.findViewById(R.id.headerBtnBlog).performClick();
        final BlogListActivity timeline = openStarted(frame, BlogListActivity.class);
        waitFor(() -> timeline.blogs.size() == 16); // 15 posts and the page's topic row
        final ListView list = timeline.viewHolder.listView;
        // Selecting the last post's position, which comes before the footer views, scrolls to the
        // end and makes the list ask for the next page.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount()); // the last post
        waitFor(() -> timeline.blogs.size() == 19); // and the next page's two and its row
        List<String> shown = rowTexts(list);
        assertTrue(shown.toString(), shown.contains("上个月买的冰箱很省电"));
        assertTrue(shown.toString(), shown.contains("去年的空调今年还是很给力"));

        // Set only after the older page has loaded, so the pull alone is answered from the refresh
        // documents.
        System.setProperty("shop.server.data", new File("src/test/resources/blog-refresh").getAbsolutePath());
        try {
            list.setSelection(0);
            // After scrolling to the top, 500 ms of main-looper time pass so the scroll settles
            // before the pull starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            PullToRefreshListView pull = timeline.viewHolder.pullListView;
            // The gesture is a 390-pixel downward drag, from 10 to 400 pixels, across the middle
            // of the list.
            float x = pull.getWidth() / 2f;
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, 400, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, 400, 0));
            // The refresh's new post, with id 9040, must become the first entry of blogs.
            waitFor(() -> !timeline.blogs.isEmpty() && "9040".equals(timeline.blogs.get(0).getId()));
        } finally {
            System.clearProperty("shop.server.data");
        }
        // The new post's text must also be among the shown rows.
        assertTrue(rowTexts(list).toString(), rowTexts(list).contains("刚到的扫地机器人，很安静"));
    }
}
