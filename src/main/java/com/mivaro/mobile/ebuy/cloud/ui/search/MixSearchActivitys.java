/*
 * Shows product search results for a keyword, category or catalog taken from the launching intent,
 * in a paged list fed by a MixSearchProductAdapter. onCreate binds the views, reads the extras and
 * selects the default sort, which builds the first adapter and loads page one. Every later change
 * of sort tab, city, category or filter goes through reloadProducts, which releases the previous
 * adapter and builds a new one from the shared query fields. Chooser screens are started for
 * results, and onActivityResult stores what they return in those fields before reloading. The
 * package-visible methods fill the product grid and count line and switch between list and empty
 * states.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import com.actionbarsherlock.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.ui.area.CityActivity;
import com.mivaro.mobile.ebuy.cloud.ui.component.CompTabBottomActivity;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapUtils;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the header buttons and the three sort tabs itself; list item clicks go to a
 * ListItemClickListener and grid cells to a ProductClickListener.
 */
public class MixSearchActivitys extends SuningEBuyActivity implements View.OnClickListener {
    private ListView resultListView;
    TextView resultCountText;
    RequestListAdapter adapter;
    private LinearLayout productContainer;
    LinearLayout sortLayout;
    LinearLayout filterLayout;
    LinearLayout hintLayout;
    private LinearLayout emptyLayout;
    private TextView emptyView;
    private String page;
    private String channelCode;
    String keyword;
    private String categoryCode;
    String catalogId;
    private String categoryCf;
    private String sortParam;
    private TextView categoryButton;
    private TextView cityText;
    private TextView filterButton;
    private LinearLayout tabSales;
    private LinearLayout tabPrice;
    private LinearLayout tabSort;
    private TextView salesLabel;
    private TextView priceLabel;
    private TextView sortLabel;
    private ImageView priceArrow;
    private ImageView sortIcon;
    private View indicatorFirst;
    private View indicatorSecond;
    private ImageButton backButton;
    private String categoryName;
    /**
     * Set when the filter screen returns OK, and cleared by the category button and in onDestroy;
     * it is sent to the filter screen as the isFilter extra.
     */
    private boolean isFilter = false;
    /**
     * When true, updateKeywordViews leaves the header alone even for a non-empty keyword.
     */
    boolean keywordHidden = false;
    /**
     * Filter states start at "-1" and are sent to every adapter and to the filter screen until a
     * filter result replaces them.
     */
    private String productState = "-1";
    String supplierState = "-1";
    /**
     * Direction toggle for the sort tab: 0 means the next toggle sends "10", 1 means it sends "9".
     */
    private int sortMode = 0;
    private int screenWidth;
    private BitmapLoader imageLoader;
    /**
     * Soft references let the VM reclaim cached bitmaps under memory pressure; every BitmapLoader
     * created here shares this map, and it is released through the current loader in onDestroy.
     */
    private final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
    /**
     * Passed to each MixSearchProductAdapter built in reloadProducts.
     */
    final Handler handler = new MixSearchHandler(this);
    /**
     * Static, so it outlives this activity; selectCategory opens the all-category list only once
     * this is non-null.
     */
    public static List<Map<String, DefaultJSONParser.JSONDataHolder>> allCategories;

    /**
     * Picks a chooser by which of categoryCode and catalogId are set. If neither is set, it opens
     * the all-category list (request 4611), provided allCategories is loaded. If both are set, it
     * opens the catalog chooser (4613) with the current code and name. If exactly one is set,
     * nothing happens.
     */
    private void selectCategory() {
        if ((this.categoryCode == null) && (this.catalogId == null)) {
            if (allCategories != null) {
                Intent intent = new Intent(this, SearchAllCategoryActivity.class);
                startActivityForResult(intent, 4611);
            }
        } else if ((this.categoryCode != null) && (this.catalogId != null)) {
            Intent intent = new Intent(this, CategoryBookCatalogActivity.class);
            intent.putExtra("categoryCode", this.categoryCode);
            intent.putExtra("categoryName", this.categoryName);
            startActivityForResult(intent, 4613);
        }
    }

    /**
     * Every cell gets its own listener holding the whole product list; the listener finds the
     * cell's entry through the Integer position tag set in populateItems.
     */
    private void bindItemClick(View itemView, final List<Map<String, DefaultJSONParser.JSONDataHolder>> products) {
        itemView.setOnClickListener(new ProductClickListener(this, products));
    }

    /**
     * Releases the previous adapter before replacing it, attaches the new one and starts its first
     * page with loadNextPage(false). It then registers the adapter as the scroll listener so
     * scrolling can page on; showEmptyState removes that listener again.
     */
    private void setItemAdapter(RequestListAdapter pAdapter) {
        if (this.adapter != null) {
            this.adapter.release();
        }
        this.adapter = pAdapter;
        this.resultListView.setAdapter(this.adapter);
        this.adapter.loadNextPage(false);
        this.resultListView.setOnScrollListener(adapter);
    }

    /**
     * Rebuilds the product container from scratch, one inflated cell per product, each sized to a
     * third of the screen width minus 6 px; a 480 px wide screen gives 154 px squares. Each map
     * must hold productName, description, price and partNumber, or get returns null and getString
     * throws. A new BitmapLoader replaces imageLoader on every call.
     */
    void populateItems(List<Map<String, DefaultJSONParser.JSONDataHolder>> products) {
        this.productContainer.removeAllViews();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        this.screenWidth = display.getWidth();
        ImageViewHolder holder;
        Bitmap bitmap;
        this.imageLoader = new BitmapLoader(this);
        int i = 0;
        for (int count = products.size(); i < count; i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.result_grid_item, null);
            holder = new ImageViewHolder();
            holder.container = ((FrameLayout) itemView.findViewById(R.id.image_container));
            int cellSize = this.screenWidth / 3 - 6;
            holder.container.setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
            holder.image = ((ImageView) itemView.findViewById(R.id.product_image));
            holder.title = ((TextView) itemView.findViewById(R.id.product_name));
            holder.title.setLayoutParams(new LinearLayout.LayoutParams(cellSize, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.price = ((TextView) itemView.findViewById(R.id.product_desc));
            holder.price.setLayoutParams(new LinearLayout.LayoutParams(cellSize, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.badge = ((TextView) itemView.findViewById(R.id.price_container));
            holder.badge.setLayoutParams(new LinearLayout.LayoutParams(cellSize, LinearLayout.LayoutParams.WRAP_CONTENT));
            Map<String, DefaultJSONParser.JSONDataHolder> product = products.get(i);
            holder.title.setText(product.get("productName").getString());
            holder.price.setText(product.get("description").getString());
            String price = product.get("price").getString();
            // An empty price string shows the to-be-announced text; otherwise the yuan string is
            // prefixed to the formatted price.
            if (!"".equals(price)) {
                String priceText = new StringBuffer().append(getResources()
                        .getString(R.string.yuan))
                        .append(CommonUtils.formatPrice(price)).toString();
                holder.badge.setText(priceText);
            } else {
                holder.badge.setText(R.string.to_be_announced);
            }
            String partNumber = product.get("partNumber").getString();
            StringBuffer imageUrl = new StringBuffer();
            // The size argument passed to the URL builder is "160" when shouldLoadImages is true
            // and "100" otherwise.
            if (CommonUtils.shouldLoadImages()) {
                imageUrl.append(ImageUrlBuilder.buildSizedImageUrl(partNumber, 1, "160"));
            } else {
                imageUrl.append(ImageUrlBuilder.buildSizedImageUrl(partNumber, 1, "100"));
            }
            String url = imageUrl.toString();
            if ((url != null) && !"".equals(url)) {
                // The view is tagged with its URL before loading starts. The callback built on the
                // holder is handed to the loader together with the shared cache.
                holder.image.setTag(url);
                bitmap = this.imageLoader.loadBitmap(true, this.bitmapCache, url,
                        new ImageSetCallback(this, holder));
                // A null result from loadBitmap shows the logo as a rounded 160 px thumbnail in
                // the meantime; a returned bitmap is thumbnailed and shown at once.
                if ((bitmap == null) || ("".equals(url))) {
                    holder.image.setImageBitmap(null);
                    bitmap = CommonUtils.loadRawBitmap(R.drawable.yiyun_logo, this);
                    Bitmap thumbnail = makeThumbnail(bitmap);
                    Drawable drawable = new BitmapDrawable(thumbnail);
                    holder.image.setImageDrawable(drawable);
                    holder.image.setScaleType(ScaleType.CENTER_CROP);
                    holder.image.invalidate();
                } else if (bitmap != null) {
                    bitmap = makeThumbnail(bitmap);
                    Drawable drawable = new BitmapDrawable(bitmap);
                    holder.image.setImageDrawable(drawable);
                    holder.image.setScaleType(ScaleType.CENTER_CROP);
                }
            }
            // The position tag lets the shared click listener find this item in products.
            itemView.setTag(Integer.valueOf(i));
            bindItemClick(itemView, products);
            this.productContainer.addView(itemView);
        }
    }

    /**
     * Marks exactly the tabs passed true as selected; each sort path calls it with a single true
     * flag.
     */
    private void setTabSelected(boolean pSales, boolean pPrice, boolean pSort) {
        this.tabSales.setSelected(pSales);
        this.tabPrice.setSelected(pPrice);
        this.tabSort.setSelected(pSort);
    }

    /**
     * Starts a StatisticsSearchTask for the given keyword and category code; this method returns
     * without waiting for it.
     */
    void fetchData(String keyword, String CategoryCode) {
        new StatisticsSearchTask(this, keyword, CategoryCode).execute();
    }

    /**
     * For keyword tv and count 25 the text is “tv”共搜索到25个商品. The prefix “tv”共搜索到 is 8 characters
     * and the whole text 13, so the red span runs from 8 to 10 and covers exactly 25. With a null
     * keyword the quotes are dropped and the span starts at 4.
     */
    void showResultCount(String count) {
        StringBuffer text = new StringBuffer();
        if (this.keyword != null) {
            text.append("“");
            text.append(this.keyword);
            text.append("”");
        }
        // The keyword, when present, is wrapped in curly quotes before the fixed prefix; prefix keeps
        // everything up to the count so its length marks where the red span starts.
        String prefix = text.append("共搜索到").toString();
        text = new StringBuffer();
        text.append(prefix);
        text.append(count);
        text.append("个商品");
        SpannableStringBuilder styledText = new SpannableStringBuilder(text.toString());
        // The span is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not take the color.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // the count sits between the prefix and the three-character suffix; show it in red
        int start = prefix.length();
        int end = text.length() - 3;
        styledText.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.resultCountText.setText(styledText);
        this.resultCountText.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the empty state. Removing the scroll listener stops scroll events from reaching
     * the adapter, and the sort, filter, count and hint rows are hidden with the list.
     */
    final void showEmptyState() {
        this.resultListView.setOnScrollListener(null);
        this.resultListView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.sortLayout.setVisibility(View.GONE);
        this.filterLayout.setVisibility(View.GONE);
        this.resultCountText.setVisibility(View.GONE);
        this.hintLayout.setVisibility(View.GONE);
    }

    /**
     * Reverses showEmptyState for the list, the empty views and the count line. The sort and
     * filter rows are left as they are, and only setItemAdapter sets the scroll listener again.
     */
    final void showResultList() {
        this.resultListView.setVisibility(View.VISIBLE);
        this.hintLayout.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.resultCountText.setVisibility(View.VISIBLE);
        this.hintLayout.setVisibility(View.GONE);
    }

    /**
     * Acts only for a non-empty keyword while keywordHidden is false. With a category code it just
     * hides the category button; otherwise it shows the filter, city and category buttons and the
     * filter and sort rows. onResume calls it each time the screen returns.
     */
    final void updateKeywordViews() {
        if ((this.keyword != null) && (!"".equals(this.keyword)) && (!this.keywordHidden)) {
            if (this.categoryCode != null) {
                this.categoryButton.setVisibility(View.GONE);
            } else {
                this.filterButton.setVisibility(View.VISIBLE);
                this.cityText.setVisibility(View.VISIBLE);
                this.categoryButton.setVisibility(View.VISIBLE);
                this.filterLayout.setVisibility(View.VISIBLE);
                this.sortLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run before readIntentExtras and the first tab selection, since both use the views found
     * here.
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_button);
        categoryButton = (TextView) findViewById(R.id.category_button);
        cityText = (TextView) findViewById(R.id.city_text);
        filterButton = (TextView) findViewById(R.id.filter_button);
        tabSales = (LinearLayout) findViewById(R.id.tab_sales);
        tabPrice = (LinearLayout) findViewById(R.id.tab_price);
        tabSort = (LinearLayout) findViewById(R.id.tab_sort);
        resultListView = (ListView) findViewById(R.id.result_list);
        emptyView = (TextView) findViewById(R.id.empty_view);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_container);
        hintLayout = (LinearLayout) findViewById(R.id.hint_view);
        productContainer = (LinearLayout) findViewById(R.id.product_grid);
        filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
        sortLayout = (LinearLayout) findViewById(R.id.sort_layout);
        resultCountText = (TextView) findViewById(R.id.result_count_text);
        indicatorFirst = findViewById(R.id.indicator_first);
        indicatorSecond = findViewById(R.id.indicator_second);
        salesLabel = (TextView) findViewById(R.id.sales_label);
        priceLabel = (TextView) findViewById(R.id.price_label);
        sortLabel = (TextView) findViewById(R.id.sort_label);
        sortIcon = (ImageView) findViewById(R.id.sort_icon);
        priceArrow = (ImageView) findViewById(R.id.price_arrow);
        backButton.setVisibility(View.VISIBLE);
        categoryButton.setOnClickListener(this);
        cityText.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        tabSales.setOnClickListener(this);
        tabPrice.setOnClickListener(this);
        tabSort.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setItemClickListener();
    }

    /**
     * Also toggles header buttons, so it relies on initViews having run. A catalogId of "22001"
     * sets sort "8" and channel "7" and hides the filter and category buttons. "10051" sets sort
     * "14" and channel "6". Any other catalogId sets sort "12" and leaves channelCode null.
     * onCreate then calls selectPriceTab, which sets sortParam to "0" before the first load.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        this.page = intent.getStringExtra("page");
        this.keyword = intent.getStringExtra("keyword");
        this.categoryCode = intent.getStringExtra("categoryCode");
        this.catalogId = intent.getStringExtra("catalogId");
        this.categoryCf = intent.getStringExtra("categoryCf");
        this.categoryName = intent.getStringExtra("categoryName");
        if (this.catalogId != null) {
            if ("22001".equals(this.catalogId)) {
                this.sortParam = "8";
                this.channelCode = "7";
                this.filterButton.setVisibility(View.GONE);
                this.categoryButton.setVisibility(View.GONE);
            } else if ("10051".equals(this.catalogId)) {
                this.filterButton.setVisibility(View.VISIBLE);
                this.cityText.setVisibility(View.VISIBLE);
                this.sortParam = "14";
                this.channelCode = "6";
                this.categoryButton.setVisibility(View.GONE);
            } else {
                this.filterButton.setVisibility(View.VISIBLE);
                this.cityText.setVisibility(View.VISIBLE);
                this.sortParam = "12";
                this.categoryButton.setVisibility(View.GONE);
            }
        }
        // A null keyword puts the literal text null into the page name, by Java string
        // concatenation.
        setPageName("搜索-搜索结果-" + this.keyword);
    }

    /**
     * Builds a fresh adapter from the current query fields. Every change of sort, city, category
     * or filter goes through here, so a field must be set before this call to reach the request.
     */
    private void reloadProducts() {
        this.setItemAdapter(new MixSearchProductAdapter(this.resultListView,
                this.channelCode, this.keyword, this.sortParam,
                this.handler, this.categoryCode,this.categoryCf,
                this.productState, this.supplierState));
    }

    private void setItemClickListener() {
        this.resultListView
                .setOnItemClickListener(new ListItemClickListener(this));
    }

    /**
     * Runs on a tab_sort click: it highlights tabSort, shows sortIcon, hides priceArrow and then
     * toggles the sort direction through applySortOrder.
     */
    private void selectSalesTab() {
        this.indicatorFirst.setVisibility(View.VISIBLE);
        this.indicatorSecond.setVisibility(View.GONE);
        this.tabPrice.setBackgroundColor(Color.TRANSPARENT);
        this.tabSales.setBackgroundColor(Color.TRANSPARENT);
        this.tabSort.setBackgroundResource(R.drawable.tab_button_bg_selected);
        this.salesLabel.setTextColor(Color.GRAY);
        this.priceLabel.setTextColor(Color.GRAY);
        this.sortLabel.setTextColor(Color.BLACK);
        this.sortIcon.setVisibility(View.VISIBLE);
        this.priceArrow.setVisibility(View.INVISIBLE);
        applySortOrder();
    }

    /**
     * Runs on a tab_sales click and from onCreate: it highlights tabSales and hides both arrows,
     * then resetSort reloads with sort "0".
     */
    private void selectPriceTab() {
        this.indicatorFirst.setVisibility(View.GONE);
        this.indicatorSecond.setVisibility(View.VISIBLE);
        this.tabPrice.setBackgroundColor(Color.TRANSPARENT);
        this.tabSales.setBackgroundResource(R.drawable.tab_button_bg);
        this.tabSort.setBackgroundColor(Color.TRANSPARENT);
        this.salesLabel.setTextColor(Color.GRAY);
        this.priceLabel.setTextColor(Color.BLACK);
        this.sortLabel.setTextColor(Color.GRAY);
        this.sortIcon.setVisibility(View.INVISIBLE);
        this.priceArrow.setVisibility(View.INVISIBLE);
        resetSort();
    }

    /**
     * Runs on a tab_price click: it highlights tabPrice, shows priceArrow and reloads with sort
     * "8". Unlike the sort tab, repeated clicks send the same value.
     */
    private void selectSortTab() {
        this.indicatorFirst.setVisibility(View.GONE);
        this.indicatorSecond.setVisibility(View.GONE);
        this.tabPrice.setBackgroundResource(R.drawable.search_price_bg);
        this.tabSales.setBackgroundColor(Color.TRANSPARENT);
        this.tabSort.setBackgroundColor(Color.TRANSPARENT);
        this.salesLabel.setTextColor(Color.BLACK);
        this.priceLabel.setTextColor(Color.GRAY);
        this.sortLabel.setTextColor(Color.GRAY);
        this.sortIcon.setVisibility(View.INVISIBLE);
        this.priceArrow.setVisibility(View.VISIBLE);
        setTabSelected(false, true, false);
        this.sortParam = "8";
        reloadProducts();
    }

    /**
     * Toggles between the two directions and reloads. Starting from sortMode 0, the first click
     * sends "10" with the down arrow, the next sends "9" with the up arrow, then "10" again; each
     * setter flips sortMode for the following click.
     */
    private void applySortOrder() {
        if (this.sortMode == 0) {
            setSortAscending();
        } else {
            setSortDescending();
        }
        reloadProducts();
        setTabSelected(false, false, true);
    }

    private void setSortDescending() {
        this.sortIcon.setImageResource(R.drawable.arrow_up);
        this.sortParam = "9";
        this.sortMode = 0;
    }

    private void setSortAscending() {
        this.sortIcon.setImageResource(R.drawable.arrow_down);
        this.sortParam = "10";
        this.sortMode = 1;
    }

    /**
     * onCreate reaches this through selectPriceTab, so the first page loads with sort "0".
     */
    private void resetSort() {
        this.sortParam = "0";
        setTabSelected(true, false, false);
        reloadProducts();
    }

    /**
     * Opens the filter screen only once the static CategoryFilterActivity.filterData holds
     * entries; otherwise it shows the not-loaded toast. The current states, isFilter and
     * categoryCf go along as extras, and the result comes back as request 4612.
     */
    private void openFilter() {
        if ((CategoryFilterActivity.filterData == null) || (CategoryFilterActivity.filterData.isEmpty())) {
            showToast(getResources().getString(R.string.selector_not_loaded));
        } else {
            Intent intent = new Intent(this, CategoryFilterActivity.class);
            intent.putExtra("productState", this.productState);
            intent.putExtra("supplierState", this.supplierState);
            intent.putExtra("isFilter", isFilter);
            intent.putExtra("CategoryCf", this.categoryCf);
            startActivityForResult(intent, 4612);
        }
    }

    /**
     * Scales to 160 by 160 and rounds the corners with radius 10; used both for loaded images and
     * for the logo placeholder.
     */
    public Bitmap makeThumbnail(Bitmap pBitmap) {
        Bitmap scaled = BitmapUtils.scale(pBitmap, 160, 160);
        return BitmapUtils.roundCorners(scaled, 10.0F);
    }

    /**
     * Cancels the adapter's loading only when cancel is true and an adapter exists; false is
     * ignored.
     */
    public void onCancelLoading(boolean cancel) {
        if ((cancel) && (this.adapter != null)) {
            this.adapter.cancelLoading();
        }
    }

    @Override
    protected boolean handleBackKey() {
        boolean handled = false;
        if ((this.page != null) && (CompTabBottomActivity.getTabActivity() != null)) {
            CompTabBottomActivity.getTabActivity().getBottomTabHost().setCurrentTab(1);
            startActivity(new Intent(this, SuningTabActivity.class));
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        // Every case reloads only on RESULT_OK. 4609 is the city
        // chooser, 4611 the all-category list, 4613 the catalog chooser, 4612 the filter screen
        // and 4621 an unnamed screen that asks for a refresh through "isRefresh".
        switch (pRequestCode) {
            case 4609:
                if (pResultCode == RESULT_OK) {
                    reloadProducts();
                }
                break;
            case 4621:
                if (pResultCode == RESULT_OK) {
                    // pData is read only after RESULT_OK. The refresh flag defaults to false, so a
                    // missing extra skips the reload.
                    boolean refresh = pData.getBooleanExtra("isRefresh", false);
                    if (refresh) {
                        reloadProducts();
                    }
                }
                break;

            case 4611:
                if (pResultCode == RESULT_OK) {
                    // The parentId extra replaces categoryCode even when it is absent, leaving
                    // categoryCode null, and the list reloads regardless.
                    this.categoryCode = pData.getStringExtra("parentId");
                    reloadProducts();
                }
                break;
            case 4613:
                if (pResultCode == RESULT_OK) {
                    String code = pData.getStringExtra("categoryCode");
                    // A null code keeps the current category and skips the reload.
                    if (code != null) {
                        this.categoryCode = code;
                        reloadProducts();
                    }
                }
                break;
            case 4612:
                if (pResultCode == RESULT_OK) {
                    this.isFilter = true;
                    Bundle bundle = pData.getExtras();

                    // The returned extras replace categoryCf (read under the key paramter) and
                    // both states together, and isFilter records that a filter result was applied.
                    this.categoryCf = bundle.getString("paramter");
                    this.productState = bundle.getString("productState");
                    this.supplierState = bundle.getString("supplierState");
                    reloadProducts();
                }
        }
    }

    @Override
    public void onClick(View pView) {
        // The click ids lead to methods with different tab names: tab_sales calls selectPriceTab,
        // tab_price calls selectSortTab and tab_sort calls selectSalesTab.
        switch (pView.getId()) {
            case R.id.back_button:
                // The back button finishes the activity even when handleBackKey returns false.
                handleBackKey();
                finish();
                break;
            case R.id.category_button:
                this.isFilter = false;
                selectCategory();
                break;
            case R.id.city_text:
                Intent intent = new Intent(this, CityActivity.class);
                // Sends the stored cityCode preference, or the built-in default when none is
                // stored, as the cityCode extra. The result returns as request 4609, and its only
                // effect is a reload.
                String cityCode = EnvConfig.getInstance().getStringPreference("cityCode", "9173");
                intent.putExtra("cityCode", cityCode);
                startActivityForResult(intent, 4609);
                break;
            case R.id.filter_button:
                openFilter();
                break;
            case R.id.tab_sales:
                selectPriceTab();
                break;
            case R.id.tab_price:
                selectSortTab();
                break;
            case R.id.tab_sort:
                selectSalesTab();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle pBundle) {
        // Order matters: views first, then extras, then the default tab, whose resetSort builds
        // the first adapter and loads page one.
        super.onCreate(pBundle);
        setContentView(R.layout.result_grid_search_acty);
        initViews();
        readIntentExtras();
        selectPriceTab();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu pMenu) {
        // Returning false here and in onPrepareOptionsMenu keeps the options menu from showing.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter and, through the most recent BitmapLoader, the shared bitmap cache;
        // imageLoader stays null if populateItems never ran.
        super.onDestroy();
        this.isFilter = false;
        if (adapter != null) {
            adapter.release();
        }
        if (imageLoader != null) {
            imageLoader.release(this.bitmapCache);
        }
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        // On the first back press (repeat count 0) the activity always finishes. It returns true
        // when handleBackKey moved to the tab activity; otherwise the event still reaches
        // super.onKeyDown. Held or repeated back events skip the finish.
        if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getRepeatCount() == 0)) {
            if (handleBackKey()) {
                finish();
                return true;
            }
            finish();
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void onResume() {
        // Re-reads the city preference on every resume, so a city saved while another screen was
        // in front is shown here. It then re-applies the keyword header rules.
        super.onResume();
        EnvConfig cfg = EnvConfig.getInstance();
        String cityName = cfg.getStringPreference("city", "南京市");
        this.cityText.setText(cityName);
        updateKeywordViews();
    }

    @Override
    protected void onStop() {
        // Cancels loading when the screen stops. Nothing here restarts it; a later load goes
        // through reloadProducts.
        super.onStop();
        if (adapter != null) {
            this.adapter.cancelLoading();
        }
    }
}
