/*
 * Covers the assistant reached from the frame's session list: its rows open lists of mentions,
 * comments and praises, each loaded from the served documents, and their rows open the post
 * concerned. openHelper builds the helper from the intent the frame started, and openRow taps a
 * helper row and returns the for-result request it made. list and tapRow read and tap the list of
 * the opened screen, and tapRow also checks that the tap opens a post's detail. Other tests check
 * the unread dots the helper keeps through saveValue and getValue, a pull that brings comments
 * after an empty load, and replying to a comment. Requests are seen by capturing System.out, which
 * is restored in a finally block.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.rowTexts;
import static com.mivaro.mobile.ebuy.cloud.Launcher.shownRow;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.texts;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlogHelperTest {

    /** The session list's first row (the assistant) opens the helper. */
    private HelperActivity openHelper() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        final ListView sessions = (ListView) frame.findViewById(R.id.listview);
        // The list fills in the background; more than two rows means it has loaded past the row
        // tapped next.
        waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() > 2);
        // Tapping position 1 makes the frame start the helper. Robolectric only records started
        // activities without creating them, so the recorded intent is checked and then used to
        // build the helper.
        sessions.performItemClick(sessions.getAdapter().getView(1, null, sessions), 1, 1);
        Intent open = shadowOf(frame).getNextStartedActivity();
        assertEquals(HelperActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(HelperActivity.class, open).setup().get();
    }

    /** Opens the list a row of the helper leads to; returns the request the helper made. */
    private static ShadowActivity.IntentForResult openRow(HelperActivity helper, int row) {
        // The helper starts each list for a result, so the request is read from the for-result
        // starts, together with its request code.
        helper.findViewById(row).performClick();
        return shadowOf(helper).getNextStartedActivityForResult();
    }

    private static ListView list(Activity activity) {
        // Each opened list screen holds its rows under the platform's android.R.id.list id.
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** Taps a row of the activity's list (its index among the rows, after the list's header); returns the screen it opens. */
    private static Intent tapRow(Activity activity, int row) {
        ListView list = list(activity);
        // Row indices skip the header views: row 0 sits at the header count.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Every tapped row must open a post's detail; the intent is returned so callers can read
        // the post id from it.
        assertEquals(BlogDetailActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /** Mentions, comments and praises of the user's posts, each list as the server gives it. */
    @Test
    public void helperListsMentionsCommentsAndPraises() throws Exception {
        HelperActivity helper = openHelper();

        ShadowActivity.IntentForResult at = openRow(helper, R.id.blog_at_me_container);
        assertEquals(1120, at.requestCode);
        final WeiBoHelperAtMeActivity atMe = Robolectric.buildActivity(WeiBoHelperAtMeActivity.class, at.intent)
                .setup().get();
        assertEquals("提到我的", atMe.getTitle().toString());
        waitFor(() -> atMe.microBlogList.size() == 2);
        // rowTexts gives each text of each row separately, so author names and message texts are
        // checked one by one.
        List<String> shown = rowTexts(list(atMe));
        assertTrue(shown.toString(), shown.contains("@小橙 你的手机是哪个颜色？"));
        assertTrue(shown.toString(), shown.contains("大橘"));
        assertTrue(shown.toString(), shown.contains("@小橙 一起去门店吧"));
        // a mention in a post opens that post; one in a comment opens the post commented on
        assertEquals("9003", tapRow(atMe, 0).getStringExtra("blogId"));
        Intent post = tapRow(atMe, 1);
        assertEquals("9002", post.getStringExtra("blogId"));
        // that post opens, served by its id, with its own comments
        final BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class, post).setup().get();
        // The detail loads the post itself by the blogId extra, so the test waits for both the
        // post and its one comment.
        waitFor(() -> detail.blog != null && detail.comments.size() == 1);
        assertTrue(texts(detail.views.headView).contains("周末去门店看了看空调"));
        shown = rowTexts(detail.views.listView);
        assertTrue(shown.toString(), shown.contains("@小橙 一起去门店吧"));
        // The comment that the comments list below shows belongs to another post and must not
        // appear, so comments are fetched for this post's id alone.
        assertFalse(shown.toString(), shown.contains("颜色真好看"));

        // The same helper opens the comments list next; each openRow call reads the next
        // for-result start.
        ShadowActivity.IntentForResult comment = openRow(helper, R.id.blog_comment_container);
        final WeiBoHelperCommentActivity comments = Robolectric
                .buildActivity(WeiBoHelperCommentActivity.class, comment.intent).setup().get();
        assertEquals("评论", comments.getTitle().toString());
        waitFor(() -> comments.commentList.size() == 1);
        shown = rowTexts(list(comments));
        assertTrue(shown.toString(), shown.contains("阿木"));
        assertTrue(shown.toString(), shown.contains("颜色真好看"));

        ShadowActivity.IntentForResult praise = openRow(helper, R.id.blog_good_container);
        final WeiBoHelperPraiseActivity praises = Robolectric
                .buildActivity(WeiBoHelperPraiseActivity.class, praise.intent).setup().get();
        assertEquals("赞", praises.getTitle().toString());
        waitFor(() -> praises.praiseList.size() == 1);
        shown = rowTexts(list(praises));
        assertTrue(shown.toString(), shown.contains("大橘"));
        assertTrue(shown.toString(), shown.contains("新买的手机到了，很满意"));
        // The praised post's row opens that post.
        assertEquals("9001", tapRow(praises, 0).getStringExtra("blogId"));
    }

    /** Comments that a pull brings after an empty first load are shown in place of the empty view. */
    @Test
    public void commentsPulledAfterAnEmptyLoadHideTheEmptyView() throws Exception {
        HelperActivity helper = openHelper();
        ShadowActivity.IntentForResult comment = openRow(helper, R.id.blog_comment_container);
        // the first load finds no comments: the served documents lack the list
        // (the stand-in prints each request it answers)
        final ByteArrayOutputStream requests = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush and UTF-8 make each printed request line reach the buffer at once, so the wait
        // below can see it.
        System.setOut(new PrintStream(requests, true, "UTF-8"));
        // Chosen before the screen is built, so its first load reads these documents.
        System.setProperty("shop.server.data", new File("src/test/resources/blog-refresh").getAbsolutePath());
        final WeiBoHelperCommentActivity comments;
        try {
            comments = Robolectric.buildActivity(WeiBoHelperCommentActivity.class, comment.intent).setup().get();
            // Waiting for the comment list request means the first load has been answered before
            // the property is cleared.
            waitFor(() -> requests.toString().contains("getCommentUserlist.do"));
        } finally {
            // Cleared in finally, so the later pull is answered from the usual documents, which do
            // hold a comment; the console is restored even if the wait fails.
            System.clearProperty("shop.server.data");
            System.setOut(console);
        }
        View empty = comments.findViewById(R.id.novalue_show);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, comments.commentList.size());

        PullToRefreshListView pull = (PullToRefreshListView) comments.findViewById(R.id.list);
        // Worked example: the pull presses 10 pixels from the top, drags to 400 and releases
        // there. That is a 390-pixel downward drag across the middle of the list, which the
        // pull-to-refresh list handles as a pull.
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, 400, 0));
        waitFor(() -> comments.commentList.size() == 1);
        assertTrue(rowTexts(list(comments)).toString(), rowTexts(list(comments)).contains("颜色真好看"));
        // Once comments arrive, the empty view is GONE, not merely covered.
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** An unread dot shows until its list has been seen; coming back from it clears only that one. */
    @Test
    public void returningFromAListClearsItsDot() throws Exception {
        // Saved before the helper is built, so it reads them when it opens: comments and praises
        // are flagged, mentions are not.
        HelperActivity.saveValue("has_update_comment", "1");
        HelperActivity.saveValue("has_update_praise", "1");
        HelperActivity helper = openHelper();
        assertEquals(View.GONE, helper.findViewById(R.id.blog_at_me_point).getVisibility());
        assertEquals(View.VISIBLE, helper.findViewById(R.id.blog_comment_point).getVisibility());

        ShadowActivity.IntentForResult comment = openRow(helper, R.id.blog_comment_container);
        // Even a cancelled return from the comments list clears its dot and stores 0 for its flag,
        // while the praise dot stays.
        shadowOf(helper).receiveResult(comment.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, helper.findViewById(R.id.blog_comment_point).getVisibility());
        assertEquals("0", HelperActivity.getValue("has_update_comment"));
        assertEquals(View.VISIBLE, helper.findViewById(R.id.blog_good_point).getVisibility());
    }

    /** A reply to a comment: empty is refused with the screen's message, a typed one is sent. */
    @Test
    public void replyToACommentIsSentAndEmptyReplyRefused() throws Exception {
        HelperActivity helper = openHelper();
        ShadowActivity.IntentForResult comment = openRow(helper, R.id.blog_comment_container);
        final WeiBoHelperCommentActivity comments = Robolectric
                .buildActivity(WeiBoHelperCommentActivity.class, comment.intent).setup().get();
        waitFor(() -> comments.commentList.size() == 1);
        ListView list = list(comments);
        // The row's weibo_comment_delete view opens the reply bar, whose hint names the comment's
        // author.
        shownRow(list, list.getHeaderViewsCount()).findViewById(R.id.weibo_comment_delete).performClick();
        assertEquals(View.VISIBLE, comments.findViewById(R.id.reply_layout).getVisibility());
        assertEquals("回复阿木:", comments.inputEditText.getHint().toString());

        shadowOf(Looper.getMainLooper()).idle(); // the reply bar just shown is drawn before a user taps in it
        // Sending with the input empty is refused with the screen's own message.
        comments.findViewById(R.id.btn_im_send).performClick();
        assertEquals(comments.getString(R.string.weibo_helper_atme_contetn_not_null),
                ShadowToast.getTextOfLatestToast());

        // the stand-in prints each request it answers
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // The same capture as in the pull test, restored in finally even if the wait fails.
        System.setOut(new PrintStream(requests, true, "UTF-8"));
        try {
            comments.inputEditText.setText("谢谢");
            comments.findViewById(R.id.btn_im_send).performClick();
            final TextView tip = (TextView) comments.findViewById(R.id.frame_layout_content);
            // The send has ended once the screen's tip text reads the success message.
            waitFor(() -> "发送成功".equals(tip.getText().toString()));
        } finally {
            System.setOut(console);
        }
        // Decoded with the charset the capture stream wrote.
        String sent = requests.toString("UTF-8");
        // the reply goes to the comment's post, under the comment it answers
        assertTrue(sent, sent.contains("addComment.do ? microblogId=9001 & "));
        // parentEvaluteId carries the id of the answered comment, 501, which is also the key the
        // draft map is checked for below.
        assertTrue(sent, sent.contains("parentEvaluteId=501"));
        assertEquals(View.GONE, comments.findViewById(R.id.reply_layout).getVisibility());
        // a reply sent keeps no draft under its comment
        assertTrue(comments.draftMap.toString(), !comments.draftMap.containsKey("501"));
    }
}
