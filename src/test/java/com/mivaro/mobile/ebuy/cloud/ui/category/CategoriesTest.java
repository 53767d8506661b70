/*
 * Robolectric tests of the category tab and the screens it leads to. openCategoryTab runs the
 * shared launch, builds FirstCategoryActivity and pumps the main looper until the tab's menu list
 * has rows. names reads each row's label through the adapter, and tapKitchen uses those labels to
 * find and click one server category, returning the intent the tab then starts. The tests check
 * the list's order, the second-level screen that the click opens, how a recycled grid cell treats
 * an icon load that finishes late, and the search bar's target.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.Categorys;
import com.mivaro.mobile.ebuy.cloud.ui.search.SearchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The category tab of the shopping frame: the first-level categories that the server lists, after
 * the four fixed catalogues.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Polls at most 100 times, each round running posted main-thread tasks and then sleeping so
     * that loader threads can progress. It gives up after roughly 100 × (50 ms real) and returns
     * the tab even if the list is still empty, which leaves the failure to the caller's
     * assertions.
     */
    static FirstCategoryActivity openCategoryTab() throws Exception {
        MiscLaunch.launch(System.out);
        FirstCategoryActivity tab = Robolectric.buildActivity(FirstCategoryActivity.class).setup().get();
        ListView list = (ListView) tab.findViewById(R.id.menu_list);
        // A null adapter and an adapter with zero rows both count as not loaded yet.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            // idleFor moves the paused looper's clock on by 100 ms and runs every task due in that
            // span, so callbacks posted by background loads are delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return tab;
    }

    /**
     * Passing a null convertView makes the adapter inflate a fresh row for every position, so
     * labels are read even for rows that are not laid out on screen, in adapter order.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.category_name)).getText().toString());
        }
        return names;
    }

    /** Taps 厨房电器, a server category, in the tab: the intent that it starts. */
    static Intent tapKitchen(FirstCategoryActivity tab) {
        ListView list = (ListView) tab.findViewById(R.id.menu_list);
        // The same index serves as both position and id for the click; the view argument is null
        // because only the list's item-click listener is exercised.
        int kitchen = names(list).indexOf("厨房电器");
        list.performItemClick(null, kitchen, kitchen);
        // The shadow hands back the oldest started intent not yet taken, so this must run before
        // anything else in the test pops that queue.
        return shadowOf(tab).getNextStartedActivity();
    }

    @Test
    public void categoryTabListsTheServersCategories() throws Exception {
        FirstCategoryActivity tab = openCategoryTab();
        List<String> names = names((ListView) tab.findViewById(R.id.menu_list));
        // Seven rows: positions 0 to 3 are the fixed catalogues and subList(4, 7) takes positions
        // 4, 5 and 6, the three server categories in the order the server lists them.
        assertEquals(7, names.size());
        assertEquals("红孩子", names.get(0));
        assertEquals(List.of("厨房电器", "数码", "生活家电"), names.subList(4, 7));
    }

    /** The main catalogue is saved as it loads: a server category opens its second levels. */
    @Test
    public void aServerCategoryOpensItsSecondLevels() throws Exception {
        Intent next = tapKitchen(openCategoryTab());
        assertEquals(SecondCategoryActivity.class.getName(), next.getComponent().getClassName());
        // Building the second screen from the captured intent gives it the extras the tab put
        // there, which is where its title comes from.
        SecondCategoryActivity second = Robolectric.buildActivity(SecondCategoryActivity.class, next).setup().get();
        assertEquals("厨房电器", ((TextView) second.findViewById(R.id.category_title)).getText().toString());
        android.widget.GridView grid = (android.widget.GridView) second.findViewById(R.id.category_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(!second.isFinishing());
    }

    /** A grid cell reused for an entry without a picture before its first icon came keeps the placeholder;
     *  the late icon goes only to a cell that still shows its entry. */
    @Test
    public void aReusedGridCellDoesNotTakeTheLateIconOfItsFormerEntry() throws Exception {
        SecondCategoryActivity second = Robolectric.buildActivity(SecondCategoryActivity.class,
                tapKitchen(openCategoryTab())).setup().get();
        android.widget.GridView grid = (android.widget.GridView) second.findViewById(R.id.category_grid);
        // Positions 0 and 1 share one image URL, so the same icon load serves both cells; position
        // 2 is the entry without a picture.
        Categorys kettles = new Categorys();
        kettles.setCategoryName("电热水壶");
        kettles.setCategoryImageURL("http://image.mallcdn.example/category/kitchen.png");
        Categorys others = new Categorys();
        others.setCategoryName("其他");
        others.setCategoryImageURL("");
        CategoryGridAdapter adapter = new CategoryGridAdapter(second);
        adapter.setCategories(List.of(kettles, kettles, others));
        // Cell 0 keeps its entry. Cell 1 starts the kettle icon load and is then handed back as
        // convertView for position 2 before that load can finish, as a scrolling grid would
        // recycle it.
        View shown = adapter.getView(0, null, grid);
        View reused = adapter.getView(1, null, grid);
        adapter.getView(2, reused, grid);
        View shownIcon = shown.findViewById(R.id.category_grid_item_picture);
        View reusedIcon = reused.findViewById(R.id.category_grid_item_picture);
        // The first wait, up to 10 s, ends when cell 0 has its bitmap, so the shared load is known
        // to be done; the second gives the reused cell 2 s in which a late icon could still land.
        AccountJobsTest.runUntil(() -> shownIcon.getBackground() instanceof BitmapDrawable, 10000);
        AccountJobsTest.runUntil(() -> reusedIcon.getBackground() instanceof BitmapDrawable, 2000);
        assertTrue(shownIcon.getBackground() instanceof BitmapDrawable);
        // The reused cell must show position 2's title, proving the recycle actually rebound it.
        assertEquals("其他", ((TextView) reused.findViewById(R.id.category_grid_item_title)).getText().toString());
        // Its background must still not be a bitmap: the late icon belonged to position 1, which
        // the cell no longer shows.
        assertFalse(reusedIcon.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void searchBarOpensTheSearchScreen() throws Exception {
        FirstCategoryActivity tab = openCategoryTab();
        // The click goes to the search bar's text view, not its container.
        tab.findViewById(R.id.search_bar_text).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }
}
