/*
 * Tests of the blog detail screen, each reached through openFirstPost from the main frame: the
 * frame's blog header opens the timeline, its first post opens the detail screen, and the test
 * waits for the served comments. The tests then praise the post, send an empty and a filled
 * comment, and compose text through the keyboard's input connection. Screens load asynchronously,
 * so every step reads the screen only after waitFor's condition holds.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.openStarted;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.rowTexts;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.texts;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectContactActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlogDetailTest {

    /** The first post of the timeline, from the main frame, with its served comments. */
    static BlogDetailActivity openFirstPost() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        frame.findViewById(R.id.headerBtnBlog).performClick();
        final BlogListActivity timeline = openStarted(frame, BlogListActivity.class);
        // At least two posts must have arrived before a row is clicked; an empty timeline would
        // leave no row to open.
        waitFor(() -> timeline.blogs.size() >= 2);
        ListView list = timeline.viewHolder.listView;
        // Positions in this list count the header views, so the first post sits just past them;
        // with one header, the post is at position 1.
        int row = list.getHeaderViewsCount();
        // A null convertView makes the adapter build a fresh row for the click.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        final BlogDetailActivity detail = openStarted(timeline, BlogDetailActivity.class);
        // The screen is returned only once both served comments are loaded, so every test starts
        // from the same two-comment list.
        waitFor(() -> detail.comments.size() == 2);
        return detail;
    }

    /** A post of the timeline opens with its text, topic and the served comments; praise counts up. */
    @Test
    public void postOpensWithItsCommentsAndTakesAPraise() throws Exception {
        final BlogDetailActivity detail = openFirstPost();
        List<String> head = texts(detail.views.headView);
        assertTrue(head.toString(), head.contains("新买的手机到了，很满意"));
        assertTrue(head.toString(), head.contains("#晒新机#  "));
        List<String> comments = rowTexts(detail.views.listView);
        assertTrue(comments.toString(), comments.contains("颜色真好看"));
        assertTrue(comments.toString(), comments.contains("多少钱买的？"));
        assertEquals("2", detail.views.commentCountView.getText().toString());

        // The served praise count is 3, and one click must raise it to exactly 4.
        assertEquals("3", detail.views.favorView.getText().toString());
        detail.views.favorButton.performClick();
        // The test waits on the post's favor flag turning "1", not on the label, so the count is
        // read after the praise request has finished.
        waitFor(() -> "1".equals(detail.blog.getFavorFlag()));
        assertEquals("4", detail.views.favorView.getText().toString());
        assertEquals(detail.getString(R.string.weibo_favor_success), ShadowToast.getTextOfLatestToast());
    }

    /** A comment is sent and the list reloaded; an empty one is refused with the screen's message. */
    @Test
    public void commentIsSentAndEmptyCommentRefused() throws Exception {
        final BlogDetailActivity detail = openFirstPost();
        // The input is still empty here, so this click must be refused.
        detail.views.sendButton.performClick();
        assertEquals(detail.getString(R.string.weibo_comment_empty), ShadowToast.getTextOfLatestToast());

        // A one-element array lets the anonymous observer set a flag that the lambda below can
        // read.
        final boolean[] reloaded = {false};
        // The observer is registered before the send, so a reload caused by this comment is not
        // missed.
        detail.commentAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        detail.views.commentInput.setText("我也想买");
        detail.views.sendButton.performClick();
        // The send is over only when the list has reloaded, the button is enabled again and the
        // success toast is the latest one.
        waitFor(() -> reloaded[0] && detail.views.sendButton.isEnabled()
                && detail.getString(R.string.weibo_comment_succes).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", detail.views.commentInput.getText().toString());
    }

    /** The keyboard composing a word: an "@" it adds opens the contact picker once, a later letter does not. */
    @Test
    public void anAtSignComposedByTheKeyboardOpensThePickerOnce() throws Exception {
        final BlogDetailActivity detail = openFirstPost();
        // Earlier starts of the frame, timeline and detail screens are cleared, so only a start
        // caused by the composing text is read below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        InputConnection keyboard = detail.views.commentInput.onCreateInputConnection(new EditorInfo());
        keyboard.setComposingText("ab", 1);
        // Composing text replaces the word being composed, so going from "ab" to "ab@" adds just
        // the "@".
        keyboard.setComposingText("ab@", 1);
        assertEquals(SelectContactActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The word still holds the "@" but adds only a letter, so no second picker may start.
        keyboard.setComposingText("ab@c", 1);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
