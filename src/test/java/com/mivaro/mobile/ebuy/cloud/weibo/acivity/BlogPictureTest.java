/*
 * Checks the picture viewer opened from a post and the animated guide the timeline shows on its
 * first opening. The viewer test opens a post through BlogDetailTest.openFirstPost, waits for the
 * page's picture and saves it twice, reading the saved file's path back from the toast. The guide
 * test follows the guide to the spread page and then builds a second timeline, which must not
 * start the guide again. text reads a text view of the viewer.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.openStarted;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.MySpreadActivity;
import com.mivaro.mobile.ebuy.cloud.ui.photo.ShowPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class BlogPictureTest {

    private static String text(ShowPicActivity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    /** A post's picture opens in the viewer, which loads it from the server and saves it once. */
    @Test
    public void postPictureOpensInTheViewerAndIsSaved() throws Exception {
        BlogDetailActivity detail = BlogDetailTest.openFirstPost();
        detail.views.headView.findViewById(R.id.iv_suningweibo_item_pic_00).performClick();
        final ShowPicActivity viewer = openStarted(detail, ShowPicActivity.class);
        // Indicator and total both read 1: the post has one picture, and it is the one shown.
        assertEquals("1", text(viewer, R.id.indicator));
        assertEquals("1", text(viewer, R.id.total));
        // The delete button is hidden for a post's picture.
        assertEquals(View.GONE, viewer.findViewById(R.id.delete_button).getVisibility());
        // the page (a PhotoFragment) shows the served picture
        waitFor(() -> {
            // The page view comes from a fragment and may not exist yet, so null is allowed while
            // waiting.
            ImageView page = (ImageView) viewer.findViewById(R.id.image);
            return page != null && page.getDrawable() != null;
        });

        viewer.findViewById(R.id.save_button).performClick();
        // String.valueOf turns a missing toast into the text null, so the check cannot throw
        // before the first toast.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存在"));
        // The toast ends with the saved file's path, taken after the prefix; a non-empty file
        // proves the picture was written.
        File saved = new File(ShadowToast.getTextOfLatestToast().toString().substring("图片已保存在".length()));
        assertTrue(saved.getPath(), saved.length() > 0);
        // A second save does not write again; its toast says the picture was downloaded already.
        viewer.findViewById(R.id.save_button).performClick();
        assertEquals("图片已经下载过", ShadowToast.getTextOfLatestToast());
    }

    /** The timeline's first opening shows its animated guide, which leads to the spread page; later ones do not. */
    @Test
    public void firstTimelineShowsTheAnimatedGuideOnce() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        frame.findViewById(R.id.headerBtnBlog).performClick();
        BlogListActivity timeline = openStarted(frame, BlogListActivity.class);
        // Opening the timeline starts the guide at once; the guide is then built from the recorded
        // intent.
        Intent guide = shadowOf(timeline).getNextStartedActivity();
        assertEquals(ShowGifActivity.class.getName(), guide.getComponent().getClassName());
        ShowGifActivity gif = Robolectric.buildActivity(ShowGifActivity.class, guide).setup().get();
        AnimationDrawable animation = (AnimationDrawable) gif.findViewById(R.id.blog_gift_image).getBackground();
        assertTrue(animation.isRunning());
        gif.findViewById(R.id.blog_action_button).performClick();
        assertEquals(MySpreadActivity.class.getName(),
                shadowOf(gif).getNextStartedActivity().getComponent().getClassName());
        // The guide closes itself after starting the spread page.
        assertTrue(gif.isFinishing());

        // A second timeline built from the same intent starts nothing, so the first opening was
        // remembered beyond that activity.
        BlogListActivity again = Robolectric.buildActivity(BlogListActivity.class, timeline.getIntent()).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
