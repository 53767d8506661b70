/*
 * Runs a search through SearchTest's helpers and then narrows it. The category test chains three
 * screens, each started for a result: results to all categories, then all categories to the next
 * level. Each result is relayed back by hand, so the choice ends as a parentId in the
 * all-categories result, and the results page searches again. The filter test opens the filter
 * screen, picks a brand value from its dialog and confirms. The last test shows that a search
 * without filters opens nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Narrowing a search's results: by the categories of its goods (and their next level), and by the
 * filters the search answered with.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRefineTest {

    /**
     * Inflates a fresh row for the position through the list's adapter and reads the text view
     * with the given id; the row does not come from the list's children, so no layout is needed.
     */
    private static String row(ListView list, int position, int textId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void aCategoryOfTheNextLevelNarrowsTheResults() throws Exception {
        MixSearchActivitys results = SearchTest.search(SearchTest.openSearch(), "电热水壶");
        results.findViewById(R.id.category_button).performClick();
        ShadowActivity.IntentForResult toAll = shadowOf(results).getNextStartedActivityForResult();
        SearchAllCategoryActivity all = Robolectric.buildActivity(SearchAllCategoryActivity.class, toAll.intent).setup().get();
        ListView categories = (ListView) all.findViewById(R.id.category_list);
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("厨房电器(1)", row(categories, 0, R.id.text_list_item));
        assertEquals("礼品(1)", row(categories, 1, R.id.text_list_item));

        // a category with a next level opens it; its choice goes back through the first list
        categories.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult toNext = shadowOf(all).getNextStartedActivityForResult();
        SearchNextCategoryActivity next = Robolectric.buildActivity(SearchNextCategoryActivity.class, toNext.intent).setup().get();
        ListView subCategories = (ListView) next.findViewById(R.id.category_list);
        assertEquals("电水壶(1)", row(subCategories, 0, R.id.second_category_name));
        subCategories.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
        // Relays the next level's result to the all-categories screen, which then finishes with
        // the chosen parent id in its own result.
        shadowOf(all).receiveResult(toNext.intent, Activity.RESULT_OK, shadowOf(next).getResultIntent());
        assertEquals(true, all.isFinishing());
        assertEquals("10001", shadowOf(all).getResultIntent().getStringExtra("parentId"));

        // the results search again within it, and the category button goes
        shadowOf(results).receiveResult(toAll.intent, Activity.RESULT_OK, shadowOf(all).getResultIntent());
        // Waits until both the hidden button and the new title hold, so neither assertion below
        // reads the page halfway through its update.
        SearchTest.waitFor(() -> results.findViewById(R.id.category_button).getVisibility() == View.GONE
                && SearchTest.titles(results).contains("电水壶 1.5L"));
        assertEquals(View.GONE, results.findViewById(R.id.category_button).getVisibility());
        assertEquals("电水壶 1.5L", SearchTest.titles(results).get(0));
    }

    @Test
    public void aChosenFilterGoesBackToTheResults() throws Exception {
        MixSearchActivitys results = SearchTest.search(SearchTest.openSearch(), "电热水壶");
        results.findViewById(R.id.filter_button).performClick();
        ShadowActivity.IntentForResult toFilter = shadowOf(results).getNextStartedActivityForResult();
        CategoryFilterActivity filter = Robolectric.buildActivity(CategoryFilterActivity.class, toFilter.intent).setup().get();
        ListView filters = (ListView) filter.findViewById(R.id.filter_list);
        assertEquals(2, filters.getAdapter().getCount());
        View brand = filters.getAdapter().getView(0, null, filters);
        assertEquals("品牌：", ((TextView) brand.findViewById(R.id.cd_filter_itemname)).getText().toString());
        assertEquals("全部", ((TextView) brand.findViewById(R.id.cd_filter_itemvalue)).getText().toString());

        // the brand's values, after 全部; 美的 chosen
        filters.performItemClick(null, 0, 0);
        // The dialog lists three values; position 1 picks the first value after 全部, and the brand
        // row is then rebuilt to read the new value.
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, choices.getListView().getAdapter().getCount());
        choices.getListView().performItemClick(null, 1, 1);
        brand = filters.getAdapter().getView(0, null, filters);
        assertEquals("美的", ((TextView) brand.findViewById(R.id.cd_filter_itemvalue)).getText().toString());

        filter.findViewById(R.id.confirm_button).performClick();
        assertEquals(true, filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent chosen = shadowOf(filter).getResultIntent();
        // The chosen filter comes back under the extra key "paramter" as the facet name and value
        // joined by a colon, with a trailing comma.
        assertEquals("brand_Name_FacetAll:100101,", chosen.getStringExtra("paramter"));
    }

    @Test
    public void withoutFiltersTheFilterScreenDoesNotOpen() throws Exception {
        MixSearchActivitys results = SearchTest.search(SearchTest.openSearch(), "earphones");
        // The "earphones" results carry no filters, so the filter button starts no screen and
        // shows the not-loaded toast instead.
        results.findViewById(R.id.filter_button).performClick();
        assertEquals(null, shadowOf(results).getNextStartedActivity());
        assertEquals(results.getString(R.string.selector_not_loaded),
                ShadowToast.getTextOfLatestToast());
    }
}
