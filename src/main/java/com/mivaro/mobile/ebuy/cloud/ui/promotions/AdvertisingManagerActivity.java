/*
 * Shows one promotion page whose layout depends on an integer template type. The type and texts
 * come from the launching intent: type 1 shows a single image and type 5 a text block at once,
 * while any other value requests the template from the server. bindFloorContent and bindGoods take
 * the returned template content. They first parse it and, if it holds an activity URL, show a
 * WebView; otherwise they render a floor list or a goods grid with a column count chosen per type.
 * Fields such as model, innerImage and activeRule carry state between these steps, and onDestroy
 * releases the adapter's image cache and the loaded bitmap.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import com.actionbarsherlock.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.model.home.AdvFloorGoodsBean;
import com.mivaro.mobile.ebuy.cloud.model.home.AdvGoodsBean;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.membercard.HomeAdvCallback;
import android.support.v4.util.LruCache;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapUtils;
import com.mivaro.mobile.ebuy.cloud.utils.MyGridView;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.utils.TextAutoView;
import com.mivaro.mobile.ebuy.cloud.utils.WebViewHelper;

import java.util.List;

public class AdvertisingManagerActivity extends SuningEBuyActivity {

    private boolean alertShown;

    /**
     * True when the alert has been shown before; the first call marks it shown.
     */
    boolean isAlertShown() {
        // Reading flips the flag, so only the first caller gets false; a call made merely to check
        // still uses up that first showing.
        boolean shown = alertShown;
        alertShown = true;
        return shown;
    }

    WebViewHelper webViewHelper;
    private FloorListView floorListView;
    private ImageView couponImageView;
    // 该活动的模板类型
    private int model = -1;
    private int columnCount;
    /**
     * Whichever floor or grid adapter was built last; onDestroy asks it to release its image
     * cache.
     */
    @SuppressWarnings("rawtypes")
    private Releasable currentAdapter;
    private MyGridView goodsGridView;
    // 跳转到首页的标志
    private boolean turnByDm;
    private String activeRule;
    private String innerImage;
    private String activeDefine;
    private String activityName;
    TextAutoView descriptionView;
    Button expandButton;
    /**
     * Set by updateExpandButton from the description's rendered line count.
     */
    int lineCount = 0;
    private TextView tipView;
    // 存储要展示的图片
    Bitmap loadedBitmap;
    // webView 所用的链接
    String activityUrl;
    /**
     * Handed to the template request's callback, and also the target of message 269 from
     * initActivityInfo.
     */
    Handler handler = new AdvertisingHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // floorListView must be looked up before initFromIntent, because the floor templates add
        // headers and an adapter to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);
        initHeader(this);
        floorListView = (FloorListView) findViewById(R.id.advContent);
        initFromIntent();
    }

    /**
     * 根据传递过来的参数配置相应的组件
     */
    private void initFromIntent() {
        // The overlay is hidden later, by loadInnerImage when a bitmap is returned at once or
        // directly by the type 5 branch.
        showLoadingOverlay();
        Intent intent = getIntent();
        // 接收上个界面传递过来的值
        turnByDm = intent.getBooleanExtra("turnByDm", false);
        model = intent.getIntExtra("model", -1);
        activeRule = intent.getStringExtra("activeRule");
        innerImage = intent.getStringExtra("innerImage");
        activeDefine = intent.getStringExtra("activeDefine");
        // 活动的编号和名称
        String advertisementId = intent.getStringExtra("advertisementId");
        activityName = intent.getStringExtra("activityName");
        // 获取当前城市编码
        String cityCode = (String) SharedPreferencesUtil.getValue(FileType.SYSTEM_SETTINGS, "cityCode", "9173");

        couponImageView = (ImageView) findViewById(R.id.couponBannerImage);
        tipView = (TextView) findViewById(R.id.tipText);
        couponImageView.setVisibility(View.GONE);

        // The page name differs by whether the mDmClick extra is true; a missing extra counts as
        // false.
        if (getIntent().getExtras().getBoolean("mDmClick", false)) {
            String page = "促销-DM-" + activityName;
            setPageName(page);
        } else {
            String page = "促销-热门促销-" + activityName;
            setPageName(page);
        }
        // Without a name, the title can still be set later from the parsed template.
        if (activityName != null) {
            // 设置标题为对应的促销标题
            setPageTitle(activityName);
        }

        loadContent(advertisementId, cityCode);
    }

    private void loadContent(String advertisementId, String manualCityCode) {
        // Types 1 and 5 render from intent data alone; 2, 3, 4, 6, -1 and any unknown value go to
        // the server. For example, an intent without a model extra keeps -1 and calls requestData.
        switch (model) {
            // 纯图模板的特殊处理
            case 1:
                ImageView promotionImage = (ImageView) findViewById(R.id.promotionImage);
                loadInnerImage(promotionImage);
                break;
            case 5:// 无数据的模板
                // Type 5 has nothing to load, so the overlay is dismissed here rather than by an
                // image callback.
                hideLoadingOverlay();
                TextView promotionText = (TextView) findViewById(R.id.promotionText);
                LinearLayout promotionTextLayout = (LinearLayout) findViewById(R.id.promotionTextLayout);
                promotionTextLayout.setVisibility(View.VISIBLE);
                promotionText.setText(activeDefine);
                break;
            case 2:
            case 3:
            case 4:
            case 6:
            default:
                requestData(advertisementId, manualCityCode);
                break;
        }
    }

    /**
     * Renders the floor-list variant of a server reply. A parsed activity URL ends it early,
     * because initActivityInfo has already loaded that page into the WebView. Types 2 and 4 use
     * one column, 3 uses three and 6 uses two. After parsing, model is still -1 only when the
     * content's first field was blank, which shows the tip text; any other unmatched type shows an
     * error toast.
     */
    @SuppressWarnings("unchecked")
    void bindFloorContent(String content, List<AdvFloorGoodsBean> resultList) {
        initActivityInfo(content);
        if (!TextUtils.isEmpty(activityUrl)) {
            return;
        }
        switch (model) {
            // 纯图模板的特殊处理
            case 1:
                ImageView promotionImage = (ImageView) findViewById(R.id.promotionImage);
                loadInnerImage(promotionImage);
                break;
            // 楼层模板
            case 2:
                showFloorList(resultList, 1);
                break;
            case 3:
                showFloorList(resultList, 3);
                break;
            case 4:
                showFloorList(resultList, 1);
                break;
            case 6:
                showFloorList(resultList, 2);
                break;
            // 无数据的模板
            case 5:
                TextView promotionText = (TextView) findViewById(R.id.promotionText);
                LinearLayout promotionTextLayout = (LinearLayout) findViewById(R.id.promotionTextLayout);
                promotionTextLayout.setVisibility(View.VISIBLE);
                promotionText.setText(activeDefine);
                break;
            default:
                // 判断是否已经赋值,没有赋值则说明没有请求数据
                if (model == -1) {
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    showToastRes(R.string.act_errcode_prompt);
                }
                break;
        }
    }

    /**
     * The header is added before setAdapter, and every group in resultList is expanded so all
     * floors start open.
     */
    private void showFloorList(List<AdvFloorGoodsBean> resultList, int columnCount) {
        addFloorHeader();
        floorListView.setVisibility(View.VISIBLE);
        FloorExpandableAdapter floorExpandableAdapter = new FloorExpandableAdapter(this, floorListView, resultList,
                model, columnCount);
        currentAdapter = floorExpandableAdapter;
        View emptyView = getLayoutInflater().inflate(R.layout.act_listheader, floorListView, false);
        floorListView.setHeaderView(emptyView);
        floorListView.setAdapter(floorExpandableAdapter);
        for (int i = 0; i < resultList.size(); i++) {
            floorListView.expandGroup(i);
        }
        floorListView.setOnGroupClickListener(new NoopGroupClickListener(this));
    }

    /**
     * Builds the scrollable header above the goods grid. The banner image and the rule text are
     * each shown only when non-blank (whitespace counts as blank), and their wrapper is hidden
     * when both are blank. Line counting has to wait for layout, so a global layout listener is
     * registered on the description.
     */
    private void initGoodsGrid() {
        goodsGridView = (MyGridView) findViewById(R.id.goodsGrid);
        goodsGridView.setNumColumns(columnCount);
        ScrollView mScrollView = (ScrollView) findViewById(R.id.promotional_scroll);
        mScrollView.setVisibility(View.VISIBLE);

        LinearLayout promotionTipGoodsText = (LinearLayout) findViewById(R.id.promotionTipGoodsTxtLayout);
        LinearLayout promotionTextGoods = (LinearLayout) findViewById(R.id.promotionTextGoods);
        ImageView promotionTipGoodsImage = (ImageView) findViewById(R.id.promotionTipGoodsImage);
        descriptionView = (TextAutoView) findViewById(R.id.promotionTipGoodsTextView);
        descriptionView.setTextColor(Color.BLACK);
        descriptionView.setScrollView(mScrollView);
        expandButton = (Button) findViewById(R.id.expandButton);

        boolean hasImage = false;
        if (innerImage == null || "".equals(innerImage.trim())) {
            promotionTipGoodsImage.setVisibility(View.GONE);
        } else {
            promotionTipGoodsImage.setVisibility(View.VISIBLE);
            loadInnerImage(promotionTipGoodsImage);
            hasImage = true;
        }

        if (activeRule == null || "".equals(activeRule.trim())) {
            promotionTipGoodsText.setVisibility(View.GONE);
        } else {
            promotionTipGoodsText.setVisibility(View.VISIBLE);
            descriptionView.setText(activeRule);
            hasImage = true;
        }

        if (hasImage) {
            promotionTextGoods.setVisibility(View.VISIBLE);
        } else {
            promotionTextGoods.setVisibility(View.GONE);
        }
        descriptionView.getViewTreeObserver().addOnGlobalLayoutListener(new AdvertisingLayoutListener(this));

        showCouponImage(this);
    }

    /**
     * 设置和监听"展开"/"收起"按钮
     */
    final void updateExpandButton() {
        // getLineCount reports 0 until the text is laid out, so this is meaningful only after
        // layout. Three or more lines collapse the text to two and show the button tagged open;
        // with two or fewer the button is hidden, though its click listener is still attached.
        lineCount = descriptionView.getLineCount();
        if (lineCount <= 2) {
            expandButton.setVisibility(View.GONE);
        } else {
            descriptionView.setMaxLines(2);
            expandButton.setTag("open");
            expandButton.setBackgroundResource(R.drawable.ic_expand_open);
            expandButton.setVisibility(View.VISIBLE);
        }
        expandButton.setOnClickListener(new ExpandToggleListener(this));
    }

    /**
     * Grid counterpart of bindFloorContent with the same parsing, early WebView exit and column
     * mapping; types 1 and 5 and the blank-type case also show the coupon banner.
     */
    @SuppressWarnings("unchecked")
    void bindGoods(List<AdvGoodsBean> resultList, String content) {
        initActivityInfo(content);
        if (!TextUtils.isEmpty(activityUrl)) {
            return;
        }
        switch (model) {
            // 纯图模板的特殊处理
            case 1:
                ImageView promotionImage = (ImageView) findViewById(R.id.promotionImage);
                showCouponBanner();
                loadInnerImage(promotionImage);
                break;
            case 2:
                showGoodsGrid(resultList, 1);
                break;
            case 3:
                showGoodsGrid(resultList, 3);
                break;
            case 4:
                showGoodsGrid(resultList, 1);
                break;
            case 6:
                showGoodsGrid(resultList, 2);
                break;
            // 无数据的模板
            case 5:
                TextView promotionText = (TextView) findViewById(R.id.promotionText);
                LinearLayout promotionTextLayout = (LinearLayout) findViewById(R.id.promotionTextLayout);
                showCouponBanner();
                promotionTextLayout.setVisibility(View.VISIBLE);
                promotionText.setText(activeDefine);
                break;
            default:
                // 判断是否已经赋值,没有赋值则说明没有请求数据
                if (model == -1) {
                    showCouponBanner();
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    showToastRes(R.string.act_errcode_prompt);
                }
                break;
        }
    }

    private void showGoodsGrid(List<AdvGoodsBean> resultList, int columnCount) {
        // Runs first so goodsGridView exists; the explicit column count below then replaces the
        // one initGoodsGrid applied.
        initGoodsGrid();
        goodsGridView.setVisibility(View.VISIBLE);
        GoodsGridAdapter goodsGridAdapter = new GoodsGridAdapter(this, resultList, goodsGridView, model);
        currentAdapter = goodsGridAdapter;
        goodsGridView.setNumColumns(columnCount);
        goodsGridView.setAdapter(goodsGridAdapter);
        goodsGridAdapter.notifyDataSetChanged();
    }

    /**
     * 请求模板内容
     */
    private void requestData(String advertisementId, String manualCityCode) {
        HomeAdvCallback taskCallback = new HomeAdvCallback(handler);
        // 请求模板的内容
        parseWithParams(taskCallback, advertisementId, manualCityCode);
    }

    /**
     * The bitmap is recycled only if loadInnerImage received one at once and it is not yet
     * recycled; coupon bitmaps are held in locals and are not released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放相关资源
        if (null != currentAdapter) {
            currentAdapter.releaseImageCache();
        }
        if (null != loadedBitmap && !loadedBitmap.isRecycled()) {
            loadedBitmap.recycle();
        }
    }

    /**
     * Only a page opened from a DM switches to the home tab and counts as handled; returning false
     * lets onKeyDown fall back to the default back handling.
     */
    @Override
    protected boolean handleBackKey() {
        boolean handled = false;
        if (turnByDm) {
            // 从DM进入时,返回键回到首页
            changeTab("com.mivaro.mobile.ebuy.cloud.tabChanedHome");
            handled = true;
        }
        return handled;
    }

    /**
     * Returns true without adding items, so the action bar menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Repeat count 0 limits this to the first key-down of a press, so holding back does not
        // switch tabs again and again.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            handled = handleBackKey();
            if (handled) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 解析模板内容，有活动链接时用WebView加载
     *
     * @param content 模板的内容
     */
    private void initActivityInfo(String content) {
        // Parses only while no type is known. The content is split on one delimiter character with
        // limit -1 so trailing empty fields are kept, and at least six fields are read: type,
        // image, rule, name, URL and custom text. A blank first field leaves model at -1, and a
        // non-numeric one makes parseInt throw NumberFormatException. activityUrl is assigned only
        // here, so an intent-supplied type never leads to the WebView.
        if (model == -1) {
            // 解析模板内容
            String[] str = content.split("\u25b3", -1);
            // 模板编号
            if (!"".equals(str[0].trim())) {
                model = Integer.parseInt(str[0]);
            }
            innerImage = str[1];
            activeRule = str[2];
            // 活动名称
            activityName = str[3];
            // 活动页面的链接
            activityUrl = str[4].trim();
            // 模板定制数据
            activeDefine = str[5];
            setPageTitle(activityName);
            if (activityName != null) {
                setPageTitle(activityName);
                String page = "促销-八联版-" + activityName;
                setPageName(page);
            }
        }
        if (!TextUtils.isEmpty(activityUrl)) {
            // 使用WebView加载活动页面
            WebView wv = (WebView) findViewById(R.id.advWebView);
            webViewHelper = new WebViewHelper(this, wv);
            webViewHelper.setPageListener(new AdvertisingWebClient(this, wv));

            // A URL containing isSNMobileLogin=1 is loaded only when a userBean is stored;
            // otherwise message 269 is posted to the handler and nothing is loaded.
            if (activityUrl.contains("isSNMobileLogin=1")) {
                UserBean mUserBean = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
                if (mUserBean != null) {
                    webViewHelper.loadUrl(activityUrl);
                } else {
                    handler.sendEmptyMessage(269);
                }
            } else {
                webViewHelper.loadUrl(activityUrl);
            }
        }
    }

    // 获取活动图片并展示
    @SuppressWarnings("deprecation")
    private void loadInnerImage(ImageView promotionImage) {
        // Loads through a BitmapLoader with no memory cache. A non-null return means the bitmap
        // was available at once, so it is stretched over the view as its background and the
        // loading overlay is dismissed. Each call overwrites loadedBitmap, so onDestroy recycles
        // only the most recent one.
        promotionImage.setVisibility(View.VISIBLE);
        BannerImageCallback imageCallback = new BannerImageCallback(this, promotionImage);
        loadedBitmap = new BitmapLoader().loadBitmap(true, (LruCache) null, innerImage, imageCallback);
        if (null != loadedBitmap) {
            promotionImage.setBackgroundDrawable(new BitmapDrawable(loadedBitmap));
            promotionImage.setScaleType(ImageView.ScaleType.FIT_XY);
            hideLoadingOverlay();
        }
    }

    // 显示劵码图片
    private void showCouponImage(Object object) {
        // Takes Object so it can search either an inflated header View or, for any other argument
        // such as the activity itself, the content view. The URL comes from the
        // ON_COUPON_IMAGE_URL preference, and an empty value hides the image. A bitmap available
        // at once is scaled to the display width before it is shown.
        ImageView mCouponImageView = null;
        if (object instanceof View) {
            mCouponImageView = (ImageView) ((View) object).findViewById(R.id.onCouponImage);
        } else {
            mCouponImageView = (ImageView) findViewById(R.id.onCouponImage);
        }
        if (mCouponImageView != null) {
            String couponImageUrl = EnvConfig.getInstance().getStringPreference("ON_COUPON_IMAGE_URL", "");
            if (TextUtils.isEmpty(couponImageUrl)) {
                mCouponImageView.setVisibility(View.GONE);
            } else {
                mCouponImageView.setVisibility(View.VISIBLE);
                Bitmap loadedBitmap = new BitmapLoader().loadBitmap(true, (LruCache) null, couponImageUrl, new AdImageCallback(this,
                        mCouponImageView));
                if (loadedBitmap != null) {
                    Bitmap resizedBitmap = BitmapUtils.scaleToWidth(loadedBitmap, getWindowManager().getDefaultDisplay()
                            .getWidth());
                    mCouponImageView.setImageBitmap(resizedBitmap);
                    mCouponImageView.setVisibility(View.VISIBLE);
                }
                mCouponImageView.setOnClickListener(new CouponClickListener(this));
            }
        }
    }

    // 楼层模板增加头部视图
    private void addFloorHeader() {

        // Same header logic as initGoodsGrid, but on a freshly inflated view that becomes a list
        // header; descriptionView and expandButton are repointed to this header's views, which
        // updateExpandButton then works on.
        View promotionTipFloor = getLayoutInflater().inflate(R.layout.act_floor_promotions, null);

        descriptionView = (TextAutoView) promotionTipFloor.findViewById(R.id.promotionTipGoodsTextView);
        descriptionView.setBackgroundColor(Color.WHITE);
        descriptionView.setTextColor(Color.BLACK);
        expandButton = (Button) promotionTipFloor.findViewById(R.id.expandButton);

        LinearLayout promotionTextLayout = (LinearLayout) promotionTipFloor.findViewById(R.id.promotionTipGoodsTxtLayout);
        ImageView promotionTipFloorImageView = (ImageView) promotionTipFloor.findViewById(R.id.promotionTipGoodsImage);

        boolean hasImage = false;
        if (innerImage == null || "".equals(innerImage.trim())) {
            promotionTipFloorImageView.setVisibility(View.GONE);
        } else {
            promotionTipFloorImageView.setVisibility(View.VISIBLE);
            loadInnerImage(promotionTipFloorImageView);
            hasImage = true;
        }

        if (activeRule == null || "".equals(activeRule.trim())) {
            promotionTextLayout.setVisibility(View.GONE);
        } else {
            promotionTextLayout.setVisibility(View.VISIBLE);
            descriptionView.setText(activeRule);
            hasImage = true;
        }

        // This sets the text layout's visibility again: it ends up visible when either the image
        // or the rule is non-blank, e.g. an image with a blank rule still shows the text layout.
        if (hasImage) {
            promotionTextLayout.setVisibility(View.VISIBLE);
        } else {
            promotionTextLayout.setVisibility(View.GONE);
        }
        descriptionView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

        showCouponImage(promotionTipFloor);
        floorListView.addHeaderView(promotionTipFloor);
    }

    // 获取优惠券图片并展示
    private void showCouponBanner() {
        // Banner version of showCouponImage for the couponImageView found in initFromIntent, which
        // starts hidden; nothing happens if that view was not found.
        if (couponImageView != null) {
            String couponImageUrl = EnvConfig.getInstance().getStringPreference("ON_COUPON_IMAGE_URL", "");
            if (TextUtils.isEmpty(couponImageUrl)) {
                couponImageView.setVisibility(View.GONE);
            } else {
                couponImageView.setVisibility(View.VISIBLE);
                Bitmap loadedBitmap = new BitmapLoader().loadBitmap(true, (LruCache) null, couponImageUrl, new PromoImageCallback(this,
                        couponImageView));
                if (loadedBitmap != null) {
                    Bitmap resizedBitmap = BitmapUtils.scaleToWidth(loadedBitmap, getWindowManager().getDefaultDisplay()
                            .getWidth());
                    couponImageView.setImageBitmap(resizedBitmap);
                    couponImageView.setVisibility(View.VISIBLE);
                }
                couponImageView.setOnClickListener(new CouponLinkListener(this));
            }
        }
    }
}
