/*
 * Checks forwarding a post. From the timeline, a post's detail opens the share screen, which
 * carries the post's text and picture, sends them to the micro-blog server and reports back on the
 * timeline. The second test checks that back, with the share screen's emoji panel open, closes
 * only the panel. The first test switches LogUtil's debug flag on so that the sent request can be
 * read from the log, and the flag is switched off after every test.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.openStarted;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.ShareMsgActivity;
import com.mivaro.mobile.sdk.image.ImageCacheConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class BlogForwardTest {

    /**
     * LogUtil.debugEnabled is static, so without this reset the logging switched on in the forward
     * test would stay on for every later test in the run.
     */
    @After
    public void quiet() {
        LogUtil.debugEnabled = false;
    }

    /**
     * A post's forward opens the share screen with the post's text and picture; sent to the
     * micro-blog server, the screen's own message shows and the timeline tells of the sent post.
     */
    @Test
    public void forwardOfAPostIsSentWithItsTextAndPicture() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        frame.findViewById(R.id.headerBtnBlog).performClick();
        final BlogListActivity timeline = openStarted(frame, BlogListActivity.class);
        // At least two posts must have loaded before the first is tapped.
        waitFor(() -> timeline.blogs.size() >= 2);
        ListView list = timeline.viewHolder.listView;
        // Positions count the header views first, so the header count is the first post's
        // position.
        int row = list.getHeaderViewsCount();
        // A fresh adapter view for that position is passed as the clicked row; the list's item
        // click handler must open the post's detail.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        BlogDetailActivity detail = openStarted(timeline, BlogDetailActivity.class);
        detail.views.shareButton.performClick();
        final ShareMsgActivity share = openStarted(detail, ShareMsgActivity.class);
        assertEquals("新买的手机到了，很满意",
                ((TextView) share.findViewById(R.id.et_shared_content)).getText().toString());
        final ImageView picture = (ImageView) share.findViewById(R.id.iv_qr_image);
        // the post's picture (the served 8x8 image) in place of the placeholder
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 8);

        LogUtil.debugEnabled = true; // the request's own log line names its parameters
        // The send goes through the menu handler with the save action; the screen finishes at once
        // while the send goes on in the background, so the success toast is awaited.
        share.onMenuItemSelected(0, new RoboMenuItem(R.id.action_save));
        assertTrue(share.isFinishing());
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = null;
        // Scans the log lines under the json tag; the last one naming the add request is kept, and
        // its parameters are checked for the post's text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("json")) {
            if (item.msg.contains("/microblog/addAmoyGang.do")) {
                sent = item.msg;
            }
        }
        assertTrue(sent, sent.contains("content=新买的手机到了，很满意"));
        // and goes with it as the post's image
        File upload = new File(ImageCacheConfig.CACHE_PATH, "bitmap2file_tmp.png");
        // The picture is written to a fixed file in the image cache before upload; decoding that
        // file must give the served picture's 8-pixel width.
        assertEquals(8, BitmapFactory.decodeFile(upload.getPath()).getWidth());
        // Back on the timeline, the empty-text view carries the sent message while the loading
        // layout shows.
        waitFor(() -> timeline.getString(R.string.blog_send_success)
                .equals(timeline.viewHolder.emptyText.getText().toString()));
        assertEquals(View.VISIBLE, timeline.viewHolder.loadingLayout.getVisibility());
    }

    /** Back while the share screen's emoji panel is open closes only the panel; the text stays. */
    @Test
    public void backWithTheEmojiPanelOpenClosesOnlyThePanel() throws Exception {
        // Starts from a post's detail already opened by BlogDetailTest.openFirstPost.
        BlogDetailActivity detail = BlogDetailTest.openFirstPost();
        detail.views.shareButton.performClick();
        final ShareMsgActivity share = openStarted(detail, ShareMsgActivity.class);
        final View panel = share.findViewById(R.id.ll_emotion_panel);
        share.findViewById(R.id.iv_emoji).performClick();
        waitFor(() -> panel.getVisibility() == View.VISIBLE);

        // Both halves of the back key are sent, as a real press delivers them, so a handler on
        // either the down or the up event is reached.
        share.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        share.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The panel is GONE, the screen is not finishing and the text is unchanged, so the panel
        // alone consumed the back.
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(!share.isFinishing());
        assertEquals("新买的手机到了，很满意",
                ((TextView) share.findViewById(R.id.et_shared_content)).getText().toString());
    }
}
