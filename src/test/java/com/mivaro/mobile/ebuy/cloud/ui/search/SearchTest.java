/*
 * Holds the search helpers shared with the other search tests, and the search screen's own tests.
 * openSearch launches the app, taps the category tab's search bar and waits for hot words. search
 * types a word and taps search. results builds the results screen from the next started intent and
 * waits for goods, and titles reads the product titles. Every wait goes through waitFor, which
 * pumps the main looper until a condition holds.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.category.FirstCategoryActivity;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The search screen, opened from the category tab's search bar: hot words from the server, then a
 * word searched lists the goods that the server gives for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Polls done up to 100 times, each time advancing the main looper clock by 100 ms and sleeping
     * 50 ms of real time: at most about 10 s of looper time and 5 s of wall time. It returns
     * silently either way, leaving the caller's assertions to report a condition that never held.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    static SearchActivity openSearch() throws Exception {
        MiscLaunch.launch(System.out);
        FirstCategoryActivity tab = Robolectric.buildActivity(FirstCategoryActivity.class).setup().get();
        tab.findViewById(R.id.search_bar_text).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        // Waits for the hot word list's adapter; twoWordsListTheirOwnGoods reads its first child
        // afterwards.
        waitFor(() -> search.hotWordList.getAdapter() != null);
        return search;
    }

    static MixSearchActivitys search(SearchActivity search, String word) throws Exception {
        search.searchEdit.setText(word);
        search.findViewById(R.id.search_btn).performClick();
        return results(search, word);
    }

    static MixSearchActivitys results(SearchActivity search, String word) throws Exception {
        // Takes the next intent the search screen started, so each call consumes one started
        // search; its keyword extra must equal the word exactly.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(word, next.getStringExtra("keyword"));
        MixSearchActivitys results = Robolectric.buildActivity(MixSearchActivitys.class, next).setup().get();
        waitFor(() -> results.adapter != null && results.adapter.getCount() > 0);
        return results;
    }

    static List<String> titles(MixSearchActivitys results) {
        ListView list = (ListView) results.findViewById(R.id.result_list);
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = results.adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = (TextView) adapter.getView(i, null, list).findViewById(R.id.product_title);
            // Rows without a product_title view are skipped, so only product rows contribute
            // titles.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void twoWordsListTheirOwnGoods() throws Exception {
        SearchActivity search = openSearch();
        TextView firstHotWord = (TextView) search.hotWordList.getChildAt(0).findViewById(R.id.tv_a);
        assertEquals("电热水壶", firstHotWord.getText().toString());

        // a Chinese word reaches the server as it was typed
        firstHotWord.performClick();
        // Tapping a hot word starts the search itself, so results is called directly instead of
        // search.
        assertEquals(List.of("电热水壶 1.7L"), titles(results(search, "电热水壶")));
        assertEquals(List.of("无线蓝牙耳机"), titles(search(search, "earphones")));
    }

    /** Each typed word gets the server's suggestions for it; a word with none hides the list. */
    @Test
    public void eachTypedWordGetsItsOwnSuggestions() throws Exception {
        SearchActivity search = openSearch();
        assertEquals("电热水壶", firstSuggestion(search, "电热"));
        assertEquals("earphones", firstSuggestion(search, "ear"));
        // This word has no suggestions, so the wait is for the list to be hidden.
        search.searchEdit.setText("xyz");
        waitFor(() -> search.suggestionList.getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, search.suggestionList.getVisibility());
    }

    private static String firstSuggestion(SearchActivity search, String typed) throws Exception {
        search.searchEdit.setText(typed);
        // The supplier yields an empty result while the adapter is missing or empty. The wait
        // needs a first suggestion that starts with the typed word, so the previous word's
        // suggestion (电热水壶 while "ear" is typed) does not end it.
        java.util.function.Supplier<String> first = () -> search.suggestionAdapter == null || search.suggestionAdapter.getCount() == 0
                ? "" : ((com.mivaro.mobile.ebuy.cloud.model.KeyWord) search.suggestionAdapter.getItem(0)).getKeyname();
        waitFor(() -> first.get().startsWith(typed));
        return first.get();
    }

    @Test
    public void tappedResultOpensTheProductPage() throws Exception {
        MixSearchActivitys results = search(openSearch(), "earphones");
        ListView list = (ListView) results.findViewById(R.id.result_list);
        list.performItemClick(null, 0, 0);
        Intent product = shadowOf(results).getNextStartedActivity();
        assertEquals(CargoDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101000002", product.getStringExtra("productCode"));
        assertEquals("201000002", product.getStringExtra("productId"));
    }

    /** A word without goods shows the message, and the goods the server recommends in its place. */
    @Test
    public void aWordWithoutGoodsShowsTheRecommendedGoods() throws Exception {
        SearchActivity search = openSearch();
        search.searchEdit.setText("xyz");
        search.findViewById(R.id.search_btn).performClick();
        // The results screen is built here rather than through results, whose wait needs a
        // non-empty adapter that a word without goods never fills; the wait is on the
        // recommendation grid instead.
        MixSearchActivitys results = Robolectric.buildActivity(MixSearchActivitys.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ViewGroup grid = (ViewGroup) results.findViewById(R.id.product_grid);
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals(results.getString(R.string.no_correct_result), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, results.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.result_list).getVisibility());
        assertEquals(1, grid.getChildCount());
        View cell = grid.getChildAt(0);
        assertEquals("电热水壶 1.7L", ((TextView) cell.findViewById(R.id.product_name)).getText().toString());
        assertEquals("1.7升 不锈钢", ((TextView) cell.findViewById(R.id.product_desc)).getText().toString());
        assertTrue(((TextView) cell.findViewById(R.id.price_container)).getText().toString().endsWith("129.00"));
        cell.performClick();
        assertEquals(CargoDetailActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyWordShowsTheMessageAndSearchesNothing() throws Exception {
        SearchActivity search = openSearch();
        search.findViewById(R.id.search_btn).performClick();
        assertEquals(search.getString(R.string.search_keyword_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }
}
