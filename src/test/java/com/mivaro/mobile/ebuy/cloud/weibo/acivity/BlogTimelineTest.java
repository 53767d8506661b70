package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.openStarted;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.rowTexts;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.waitFor;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlogTimelineTest {

    /** 动态 in the main frame's session header opens the timeline, which lists the served posts. */
    @Test
    public void feedButtonOpensTimelineWithTheServedPosts() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        frame.findViewById(R.id.headerBtnBlog).performClick();
        final BlogListActivity timeline = openStarted(frame, BlogListActivity.class);
        waitFor(() -> timeline.blogs.size() >= 2);
        List<String> shown = rowTexts(timeline.viewHolder.listView);
        assertTrue(shown.toString(), shown.contains("新买的手机到了，很满意"));
        assertTrue(shown.toString(), shown.contains("周末去门店看了看空调"));
        assertTrue(shown.toString(), shown.contains("小橙"));
    }
}
