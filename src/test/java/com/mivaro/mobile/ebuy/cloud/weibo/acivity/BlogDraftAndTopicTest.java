/*
 * Drives the micro-blog screens from the main frame through Robolectric and checks them against
 * the documents the server side serves. It covers four things: a refused post kept as a draft,
 * topic search from the timeline, a topic's post list with its pictures and their size, and the
 * post editor's topic picker. Each test starts the frame with MiscLaunch, opens the timeline
 * through openTimeline and goes on with openStarted, which returns the activity that the previous
 * screen started. The system property shop.server.data selects another folder of served documents
 * for part of a test and is cleared after every test. sendResult reads the outcome of a send from
 * the broadcasts the application sent.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.openStarted;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.rowTexts;
import static com.mivaro.mobile.ebuy.cloud.Launcher.shownRow;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.texts;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlogDraftAndTopicTest {

    /**
     * Runs after every test, so a folder chosen by one test through shop.server.data never answers
     * the requests of the next; the tests that set it leave it set until here.
     */
    @After
    public void servedDocuments() {
        System.clearProperty("shop.server.data");
    }

    /**
     * Clicks the blog button in the frame's header and returns the timeline activity that click
     * started; the editor and the topic search are both reached from this screen.
     */
    private BlogListActivity openTimeline(FrameActivity frame) {
        frame.findViewById(R.id.headerBtnBlog).performClick();
        return openStarted(frame, BlogListActivity.class);
    }

    /** A post the server refuses is kept; the drafts screen (main frame menu 草稿) lists it. */
    @Test
    public void refusedPostIsKeptAmongTheDrafts() throws Exception {
        // Whatever the launch writes to the stream it is given is discarded.
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        BlogListActivity timeline = openTimeline(frame);
        timeline.findViewById(R.id.compose_view).performClick();
        EditWeiboAcitivity editor = openStarted(timeline, EditWeiboAcitivity.class);
        editor.views.contentInput.setText("周末的晒单");
        // The failing documents are chosen only after the editor has opened, so only the publish
        // request is answered from them.
        System.setProperty("shop.server.data", new File("src/test/resources/blog-send-fails").getAbsolutePath());
        // Publishing goes through the editor's menu handler with a fake menu item carrying the
        // publish id, as a tap on the action bar would.
        editor.onMenuItemSelected(0, new RoboMenuItem(R.id.blog_action_publish));
        // sendResult stays null until the send broadcast arrives, so this waits for the background
        // send to end; FALSE then means the extra was present and false, since a missing extra
        // reads as true.
        waitFor(() -> sendResult() != null);
        assertEquals(Boolean.FALSE, sendResult());

        // the screen the main frame's menu item 草稿 opens
        BlogDraftActivity drafts = Robolectric.buildActivity(BlogDraftActivity.class).setup().get();
        // A freshly built drafts screen still finds the text, so the refused post was stored
        // outside the editor activity; a count of exactly one means it was stored once.
        assertEquals(1, drafts.drafts.size());
        assertEquals("周末的晒单", drafts.drafts.get(0).getInfoText());
    }

    /** The timeline's 搜索话题: typing looks topics up on the server, the word's own topic alone; a too long word is refused. */
    @Test
    public void topicSearchListsServedTopics() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        BlogListActivity timeline = openTimeline(frame);
        timeline.findViewById(R.id.action_search).performClick();
        final SearchTopicActivity search = openStarted(timeline, SearchTopicActivity.class);
        // The listener is built over the search screen and called directly in place of typing into
        // its search view.
        SearchQueryListener typing = new SearchQueryListener(search);
        typing.onQueryTextChange("晒新空调");
        // Exactly one topic is expected: the one for the typed word, with no other served topics.
        waitFor(() -> search.topics.size() == 1);
        List<String> shown = rowTexts((ListView) search.findViewById(R.id.topic_list));
        assertTrue(shown.toString(), shown.contains("#晒新空调#"));

        // A nine-character word is over the limit: no search is awaited, and the refusal toast is
        // checked right away.
        typing.onQueryTextChange("一二三四五六七八九");
        assertEquals(search.getString(R.string.weibo_topic_max_length), ShadowToast.getTextOfLatestToast());
    }

    /** A topic submitted in 搜索话题 lists its posts, each with its pictures; a picture opens the viewer. */
    @Test
    public void aSearchedTopicListsItsPostsWithTheirPictures() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        BlogListActivity timeline = openTimeline(frame);
        timeline.findViewById(R.id.action_search).performClick();
        SearchTopicActivity search = openStarted(timeline, SearchTopicActivity.class);
        // Submitting, unlike typing, opens the topic's own post list, titled with the submitted
        // word.
        new SearchQueryListener(search).onQueryTextSubmit("晒新机");
        final BlogListByTopicActivity topic = openStarted(search, BlogListByTopicActivity.class);
        assertEquals("晒新机", topic.getTitle().toString());
        waitFor(() -> topic.blogs.size() == 2);
        ListView list = topic.viewHolder.listView;
        // getView with a null convertView inflates a fresh row for the position; positions count
        // the header views first, so the header count is the first post's position.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(texts(first).toString(), texts(first).contains("晒晒新电视和音箱"));
        // The first post has one picture and shows it in the single large view.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_suningweibo_item_single_pic).getVisibility());
        View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        // The second post uses the grid slots: its first slot shows, and the next stays INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_suningweibo_item_pic_00).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_suningweibo_item_pic_01).getVisibility());

        // The click goes to the row shownRow gives for the first post's position and must start
        // the picture viewer from the topic screen.
        shownRow(list, list.getHeaderViewsCount()).findViewById(R.id.iv_suningweibo_item_single_pic).performClick();
        openStarted(topic, com.mivaro.mobile.ebuy.cloud.ui.photo.ShowPicActivity.class);

        // the search's other topic lists its own posts
        new SearchQueryListener(search).onQueryTextSubmit("晒新空调");
        // The same search screen starts a second topic screen, which keeps its own list.
        final BlogListByTopicActivity other = openStarted(search, BlogListByTopicActivity.class);
        waitFor(() -> other.blogs.size() == 1);
        // Only this topic's post comes back, so the second list was loaded by its own topic word.
        assertEquals("新空调装好了，制冷很快", other.blogs.get(0).getInfoText());
    }

    /** A post's single large picture (640X480) shows at half the screen's width, in its own proportions. */
    @Test
    public void aLargePictureOfATopicsPostShowsAtHalfTheScreenWidth() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        BlogListActivity timeline = openTimeline(frame);
        timeline.findViewById(R.id.action_search).performClick();
        SearchTopicActivity search = openStarted(timeline, SearchTopicActivity.class);
        // Set after the search screen opens, so only the topic's post list is served from the
        // large-picture documents.
        System.setProperty("shop.server.data", new File("src/test/resources/blog-large-picture").getAbsolutePath());
        new SearchQueryListener(search).onQueryTextSubmit("晒新机");
        final BlogListByTopicActivity topic = openStarted(search, BlogListByTopicActivity.class);
        waitFor(() -> topic.blogs.size() == 1);
        ListView list = topic.viewHolder.listView;
        View picture = list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.iv_suningweibo_item_single_pic);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // Worked example: on a 480-pixel-wide screen, half is 240 and the expected height is 240 *
        // 480 / 640 = 180. Multiplying before dividing keeps integer division from losing the
        // ratio; 480 / 640 alone would be 0.
        int half = topic.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, picture.getLayoutParams().width);
        assertEquals(half * 480 / 640, picture.getLayoutParams().height);
    }

    /** The editor's topic icon: the hot topics show, typing searches the server, a picked one returns to the post. */
    @Test
    public void topicEditorPicksAServedTopic() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        BlogListActivity timeline = openTimeline(frame);
        timeline.findViewById(R.id.compose_view).performClick();
        EditWeiboAcitivity editor = openStarted(timeline, EditWeiboAcitivity.class);
        // The topic icon in the editor opens the topic picker screen.
        editor.findViewById(R.id.blog_edit_topic).performClick();
        final EditTopicActivity topics = openStarted(editor, EditTopicActivity.class);
        // The grid first fills with the hot topics; the wait ends once the served topic appears
        // among its rows.
        waitFor(() -> rowTexts((GridView) topics.findViewById(R.id.grid_view)).contains("#晒新机#"));

        // a title of other signs than letters, digits and ideographs gets the code's own message
        topics.viewHolder.inputEdit.setText("a b");
        // Setting the input text alone starts the search, with no submit.
        waitFor(() -> topics.searchResults.size() == 1);
        ListView found = (ListView) topics.findViewById(R.id.topic_list_view);
        // performItemClick with a null view picks the first result by its position only.
        found.performItemClick(null, 0, 0);
        assertEquals(topics.getString(R.string.weibo_no_word), ShadowToast.getTextOfLatestToast());

        // A single character matches three served topics.
        topics.viewHolder.inputEdit.setText("晒");
        waitFor(() -> topics.searchResults.size() == 3);
        assertTrue(rowTexts(found).toString(), rowTexts(found).contains("#晒新空调#"));
        // The third result is chosen and then confirmed with the picker's menu action, which must
        // end the screen with RESULT_OK and a result intent.
        found.performItemClick(null, 2, 0);
        topics.onMenuItemSelected(0, new RoboMenuItem(R.id.action_blog_topic));
        Intent picked = shadowOf(topics).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(topics).getResultCode());
        // The picker's result is passed to the editor's onActivityResult directly; afterwards the
        // editor's topic container must show the picked topic.
        editor.onActivityResult(8, Activity.RESULT_OK, picked);
        assertTrue(texts(editor.views.topicContainer).toString(),
                texts(editor.views.topicContainer).toString().contains("晒新空调"));
    }

    /**
     * Returns null while no send broadcast has been sent, or else the result extra of the first
     * one found; a broadcast lacking the extra counts as success.
     */
    private static Boolean sendResult() {
        // a copy: the sending thread may add to the list meanwhile
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
            // Other broadcasts the application sends are skipped by their action.
            if ("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.send.weibo".equals(sent.getAction())) {
                return sent.getBooleanExtra("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.send.weibo.result", true);
            }
        }
        return null;
    }
}
