/*
 * Opens TemplateActivity with templateId 3001 after the main frame has started, waits for its
 * content to show, and checks the page title set for that template.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A topic template page opened by its template number. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    @Test
    public void aTemplateWithNoAreasShowsTheGiftsPage() throws Exception {
        // AccountJobsTest.start() is called only for its side effects; the frame it returns is not
        // used.
        AccountJobsTest.start();
        TemplateActivity page = AccountJobsTest.open(TemplateActivity.class,
                new Intent().putExtra("templateId", "3001"));
        View content = page.findViewById(R.id.content_layout);
        // The content layout is not VISIBLE until the template has loaded, so the wait ends when
        // it turns VISIBLE.
        AccountJobsTest.runUntil(() -> content.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("发现好礼", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
    }
}
