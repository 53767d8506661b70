/*
 * Abstract base for a product detail info tab that binds a Product to the image gallery, name,
 * feature text, stock and shipping lines, package and warranty text and a promotion row, then
 * requests parameter data through a handler shared by every loader it creates. Callers run
 * onCreate, initViews and setProduct before showProductInfo, which ends by calling the subclass
 * hook onProductBound. The location row opens a city or district picker chosen by pickMode.
 * onActivityResult stores the choice in preferences and the user session, then either reloads
 * through the hosting CargoDetailActivity or asks for the new city's districts. Subclasses supply
 * resetState, setNeedsRefresh and onProductBound.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.logic.area.DistrictLoader;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.ParameterLoader;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.ProductParamsLoader;
import com.mivaro.mobile.ebuy.cloud.ui.area.CityActivity;
import com.mivaro.mobile.ebuy.cloud.ui.area.DistrictActivity;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.utils.AutoLineTextView;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ElasticScrollView;
import com.mivaro.mobile.ebuy.cloud.utils.MyListView;
import com.mivaro.mobile.ebuy.cloud.utils.TextAutoView;
import com.mivaro.mobile.sdk.widget.MyGalleryFlow;

import java.util.List;
import java.util.Map;

public abstract class BaseInfoActivity extends SuningEBuyActivity implements
        android.view.View.OnClickListener {
    private int imageCount;
    private Handler handler;
    public Product product;
    private String productCode;
    public String cityType;
    private String productId;
    private int imageSize;
    private ImageView expandableView;
    private ImageView expandToggle;
    private ViewPager viewPager;
    private LinearLayout cshopLayout;
    private RelativeLayout serviceHeader;
    private ImageView serviceArrow;
    private LinearLayout cityLayout;
    public TextView cityView;
    public DistrictLoader cityQuery;
    ParameterListAdapter thumbAdapter;
    List<Map<String, DefaultJSONParser.JSONDataHolder>> paramList;
    MyGalleryFlow imageGallery;

    /**
     * One indicator view per id in HomeConstants.SHORT_VIEW_IDS; initImages and highlightDot index
     * at most the first eight, so at least eight ids are required.
     */
    private ImageView imageDots[];
    private AutoLineTextView productNameView;
    TextAutoView featureText;
    private TextView shipText;
    private TextView stockText;
    MyListView dataList;
    TextView emptyText;
    private TextView packageText;
    private TextView serviceText;
    private TextView cshopText;
    List<Map<String, DefaultJSONParser.JSONDataHolder>> parameterData;

    private ElasticScrollView scrollView;
    private ProductGalleryAdapter galleryAdapter;
    private LinearLayout galleryContainer;
    private RelativeLayout imageArea;
    private ImageView featureArrow;
    private LinearLayout featureLayout;

    /**
     * The handler is built before onCreate, so every loader created later reports back to this one
     * instance; pickMode starts at -1, which onClick and onActivityResult treat as city mode
     * because only 0 selects districts.
     */
    public BaseInfoActivity() {
        cityType = "1";
        imageCount = 0;
        pickMode = -1;
        handler = new BaseInfoHandler(this);
    }

    /**
     * Reveals one dot per image, capped at eight: 3 images show dots 0-2, 12 images show dots 0-7,
     * and 0 images show none. A negative count only disables the gallery and skips the selection
     * reset and listener. Otherwise the gallery returns to its first item, and with at least one
     * image a selection listener is attached with fling callbacks off, so selection is reported
     * when a fling ends rather than during it.
     */
    private void initImages() {

        imageCount = product.getImageNum();
        if (imageCount < 0) {
            imageGallery.setEnabled(false);
        } else {
            if (imageCount > 0 && imageCount <= 8) {
                for (int i = 0; i < imageCount; i++) {
                    imageDots[i].setVisibility(View.VISIBLE);
                }
            } else if (imageCount > 8) {
                for (int i = 0; i < 8; i++) {
                    imageDots[i].setVisibility(View.VISIBLE);
                }
            }

            imageGallery.setSelection(0);
            if (imageCount > 0) {
                imageGallery.setCallbackDuringFling(false);
                imageGallery
                        .setOnItemSelectedListener(new BaseInfoSelectListener(
                                this));
            }
        }
        return;
    }

    /**
     * Static pass-through so the subclasses' handlers can reach the private showEmpty.
     */
    static void callShowEmpty(BaseInfoActivity activity) {
        activity.showEmpty();
    }

    private void showEmpty() {
        // This hides the parameter list and shows the empty text instead.
        dataList.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Reached only when productCode and productId are both non-null; books use ParameterLoader and
     * other products ProductParamsLoader, and both deliver results to the shared handler.
     */
    private void requestDetail() {
        if (product.isABook()) {
            ParameterLoader loader = new ParameterLoader(handler, productCode,
                    productId);
            parseWithParams(loader,
                    new String[0]);
            return;
        } else {
            ProductParamsLoader loader = new ProductParamsLoader(handler,
                    productCode, productId);
            parseWithParams(loader,
                    new String[0]);
        }
    }

    /**
     * The layout tag names the next action: "open" means the text is collapsed and expands to
     * getLineCount() + 1 lines (a 4-line feature gets room for 5) with tag "close" and arrow_up;
     * any other tag collapses it to one line and restores arrow_edit.
     */
    final void toggleFeature() {
        int lineCount = featureText.getLineCount() + 1;

        if ("open".equals(featureLayout.getTag())) {
            featureText.setMaxLines(lineCount);
            featureLayout.setTag("close");
            featureArrow.setImageResource(R.drawable.arrow_up);
        } else {
            featureText.setMaxLines(1);
            featureLayout.setTag("open");
            featureArrow.setImageResource(R.drawable.arrow_edit);
        }
        return;
    }

    /**
     * Splits milliseconds into unpadded days and zero-padded hours, minutes and seconds; for
     * example 93784000 ms is 93784 s, which gives 4 s, then 1563 min (3 left), then 26 h (2 left)
     * and 1 day, so the result is "1天02:03:04". Days have no upper limit.
     */
    public String formatDuration(long duration) {
        int seconds = (int) (duration / 1000L);
        int sec = seconds % 60;
        int minutes = seconds / 60;
        int min = minutes % 60;
        int hours = minutes / 60;
        int hour = hours % 24;
        int days = hours / 24;
        String strHour = (hour >= 0 && hour <= 9) ? "0" + hour : ""
                + hour;
        String strMin = (min >= 0 && min <= 9) ? "0" + min : ""
                + min;
        String strSec = (sec >= 0 && sec <= 9) ? "0" + sec : ""
                + sec;
        StringBuffer builder = new StringBuffer();
        builder.append(days).append("天").append(strHour).append(":")
                .append(strMin).append(":").append(strSec);
        return builder.toString();
    }


    /**
     * initViews must have run first, because both the gallery and the feature text are null before
     * it.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        imageGallery.setViewPager(this.viewPager);
        featureText.setViewPager(this.viewPager);
    }

    /**
     * Must be called before showProductInfo: requestDetail reads the productCode and productId
     * cached here, and a null from either getter leads to the empty view.
     */
    public void setProduct(Product theProduct) {
        product = theProduct;
        productCode = product.getProductCode();
        productId = product.getProductId();
    }


    /**
     * 商品基本信息
     */
    public void showProductInfo() {
        String voucher = product.getVoucher();
        String orderCoupon = product.getCouponOrder();
        String productCoupon = product.getCouponProduct();
        String point = product.getPoint();
        // Each non-empty promotion string is appended as it is, with no separator added, and one
        // trailing ";" is then removed, so "A;" and "B;" become "A;B".
        StringBuffer promotion = new StringBuffer();
        if (voucher != null && !"".equals(voucher)) {
            promotion.append(voucher);

        }
        if (orderCoupon != null && !"".equals(orderCoupon)) {
            promotion.append(orderCoupon);

        }
        if (productCoupon != null && !"".equals(productCoupon)) {
            promotion.append(productCoupon);

        }
        if (point != null && !"".equals(point)) {
            promotion.append(point);

        }
        String promotionStr = promotion.toString();
        if (promotionStr.endsWith(";")) {
            promotionStr = promotionStr.substring(0, promotionStr.length() - 1);
        }
        // Ends any pull-to-refresh state on the scroll view before the new data is bound;
        // scrollView is null only when initViews has not run.
        if (scrollView != null) {
            scrollView.onRefreshComplete();
        }
        galleryAdapter.setProduct(product);
        initImages();

        // 设置产品名称
        productNameView.setText(product.getProductName());
        // 设置特性和介绍
        String theFeature = product.getProductFeature();
        // 如果没有特性和介绍就不显示
        if (theFeature == null || "".equals(theFeature)) {
            featureLayout.setVisibility(View.GONE);
        } else {
            featureText.setText(theFeature);
            featureLayout.setVisibility(View.VISIBLE);
            // Line counts exist only after the text has been laid out, so a global layout listener
            // is registered to react once the text has been measured.
            featureText.getViewTreeObserver().addOnGlobalLayoutListener(
                    new BaseInfoLayoutListener(this));

        }
        // Stock counts as available for ordinary items (isCShop "0") with storage flag "Y" and for
        // C-shop items ("1") whose price is not "0.00"; a C-shop item priced "0.00" falls through
        // to the branches below. C-shop items hide the stock line and show immediate dispatch,
        // while ordinary items show the ship offset in the middle of the text.
        if (("Y".equals(product.getHasStorageProductDetail()) && "0"
                .equals(product.getIsCShop()))
                || ("1".equals(product.getIsCShop()) && !"0.00".equals(product
                .getSuningPrice()))) {
            if ("1".equals(product.getIsCShop())) {
                stockText.setVisibility(View.GONE);
                shipText.setText(Html
                        .fromHtml("<font color=#999999>下单后立即发货</font>"));
                shipText.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                stockText.setText("现在下单");
                shipText.setText(Html
                        .fromHtml("<font color=#999999>预计发货后</font><font color=#0099ff>"
                                + product.getShipOffset()
                                + "</font><font color=#999999>内送达</font>"));
            }
        } else if ("Z".equals(product.getHasStorageProductDetail())) {
            // Storage flag "Z" gives the not-sold-in-this-area message; every other unavailable
            // case gives the out-of-stock message.
            stockText.setText("很抱歉");
            shipText.setText("本商品在此地暂不销售");
        } else {
            stockText.setText("很抱歉");
            shipText.setText("本商品库存不足");
        }

        // 地理位置信息
        initCityInfo();

        // Without both identifiers no parameter request is sent, and the list is replaced by the
        // empty text.
        if (productCode != null && productId != null) {
            requestDetail();
        } else {
            showEmpty();
        }
        // 设置包装清单
        if (product.getPackageList() == null
                || "".equals(product.getPackageList())) {
            packageText.setText(getResources().getString(
                    R.string.str_package_list));
        } else {
            packageText.setText(product.getPackageList());
        }

        // 设置保修行
        String productService = product.getProductService();
        // A non-empty service string is rendered as HTML; a null or empty one falls back to a
        // default string resource.
        if (productService == null || "".equals(productService)) {
            serviceText.setText(getResources().getString(
                    R.string.str_product_service));
        } else {
            serviceText.setText(Html.fromHtml(productService));
        }

        // 设置C店促销信息
        if (promotionStr == null || "".equals(promotionStr)
                || !"0".equals(product.getIsCShop())) {
            cshopLayout.setVisibility(View.GONE);
        } else {
            cshopLayout.setVisibility(View.VISIBLE);
            cshopText.setText(promotionStr);
        }

        // Runs last, so subclasses see every view already filled.
        onProductBound();
        return;
    }

    public abstract void onProductBound();

    /**
     * Resets all eight dots to dot_focused and then gives the selected one dot_focus; a position
     * outside 0-7 leaves every dot as it was.
     */
    public void highlightDot(int position) {
        if (position >= 0 && position < 8) {
            for (int i = 0; i < 8; i++) {
                imageDots[i].setImageResource(R.drawable.dot_focused);
            }

            imageDots[position].setImageResource(R.drawable.dot_focus);
        }
    }

    public abstract void resetState();

    public abstract void setNeedsRefresh(boolean flag);

    /**
     * 0 selects district picking; any other value, including the default -1, selects city picking.
     */
    private int pickMode;

    /**
     * Mode 1 also attaches the pull-to-refresh listener, so initViews must have run first for
     * scrollView to exist.
     */
    public void setPickMode(int mode) {
        pickMode = mode;
        if (pickMode == 1) {
            scrollView.setOnRefreshListener(new CargoDetailCallback(this));
        }
    }

    /**
     * Must run after onCreate, because it uses the inflated layout and the imageSize computed
     * there. The detail body is inflated and added to the elastic scroll view before the lookups
     * that follow.
     */
    public void initViews() {
        int imageNum = HomeConstants.SHORT_VIEW_IDS.length;
        scrollView = (ElasticScrollView) findViewById(R.id.scrollview);
        View future = getLayoutInflater().inflate(R.layout.cargo_detail_body, null);
        scrollView.addContentView(future, 1);

        imageArea = (RelativeLayout) findViewById(R.id.image_area);
        galleryContainer = (LinearLayout) findViewById(R.id.views_gallery_container);
        // The image area is a square of side imageSize, half the screen width. The gallery
        // container matches the parent width (-1) and is 14 px taller, so a 480-px-wide screen
        // gives a 240x240 area and a 254-px container with 8 px side and 12 px top and bottom
        // margins.
        android.widget.LinearLayout.LayoutParams areaParams = new android.widget.LinearLayout.LayoutParams(
                imageSize, imageSize);
        imageArea.setLayoutParams(areaParams);

        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                -1, imageSize + 14);
        layoutParams.setMargins(8, 12, 8, 12);

        galleryContainer.setLayoutParams(layoutParams);
        imageGallery = (MyGalleryFlow) findViewById(R.id.views_gallery);
        imageDots = new ImageView[HomeConstants.SHORT_VIEW_IDS.length];

        // Every dot starts hidden; initImages later reveals as many as there are images.
        for (int i = 0; i < imageNum; i++) {
            imageDots[i] = (ImageView) findViewById(HomeConstants.SHORT_VIEW_IDS[i]);
            imageDots[i].setVisibility(View.GONE);
        }

        // This value is replaced by initImages when a product is shown.
        imageCount = 8;
        productNameView = (AutoLineTextView) findViewById(R.id.product_name);
        featureText = (TextAutoView) findViewById(R.id.product_detail);
        cityView = (TextView) findViewById(R.id.tv_city);
        cityLayout = (LinearLayout) findViewById(R.id.location_layout);
        shipText = (TextView) findViewById(R.id.tv_ship);
        stockText = (TextView) findViewById(R.id.tv_stock);
        dataList = (MyListView) findViewById(R.id.detail_list);
        emptyText = (TextView) findViewById(R.id.detail_empty);
        packageText = (TextView) findViewById(R.id.detail_text);
        serviceText = (TextView) findViewById(R.id.my_group2_item1_text);
        featureArrow = (ImageView) findViewById(R.id.feature_arrow);
        featureLayout = (LinearLayout) findViewById(R.id.product_feature_desc);
        expandableView = (ImageView) findViewById(R.id.expandable_view);
        expandToggle = (ImageView) findViewById(R.id.expand_toggle);
        cshopText = (TextView) findViewById(R.id.my_group5_item1_text);

        cshopLayout = (LinearLayout) findViewById(R.id.my_group5_cshop_promotion);
        serviceHeader = (RelativeLayout) findViewById(R.id.my_group2_item1_layout);
        serviceArrow = (ImageView) findViewById(R.id.arrow_product_desc);
        featureText.setFocusable(true);
        featureText.setScrollView(scrollView);
        galleryAdapter = new ProductGalleryAdapter(this, imageGallery);
        imageGallery.setAdapter(galleryAdapter);
        // The service text starts tagged "close", so the first tap on its header shows it.
        serviceText.setTag("close");
        cityLayout.setOnClickListener(this);
        expandToggle.setOnClickListener(this);
        serviceHeader.setOnClickListener(this);
        imageGallery.setOnItemClickListener(new BaseInfoImageClickListener(
                this));
    }

    /**
     * A feature of one line or less needs no toggle, so its arrow is hidden. Longer text is
     * collapsed to one line, tagged "open", and made clickable on the text, the arrow and the
     * whole layout. getLineCount() returns 0 before layout, so this must run after measurement.
     */
    public void setupFeatureToggle() {
        if (featureText.getLineCount() <= 1) {
            featureArrow.setVisibility(View.GONE);
        } else {
            featureText.setMaxLines(1);
            featureLayout.setTag("open");
            featureArrow.setImageResource(R.drawable.arrow_edit);
            featureArrow.setVisibility(View.VISIBLE);
            featureText
                    .setOnClickListener(new BaseInfoRefreshClickListener(this));
            featureArrow.setOnClickListener(new BaseInfoRetryClickListener(this));
            featureLayout.setOnClickListener(new BaseInfoReloadClickListener(this));
        }
    }

    /**
     * 添加地理位置信息，只显示在对应城市
     */
    public void initCityInfo() {
        // An empty stored district counts as no location chosen: the default city, district and
        // both codes are written together so the four preferences stay consistent. The label shows
        // the stored or default city, while the session takes the product's own city and district
        // codes, not the stored ones.
        String city = EnvConfig.getInstance().getStringPreference("city",
                "南京市");
        String prefDistrict = EnvConfig.getInstance().getStringPreference(
                "district", "");
        if ("".equals(prefDistrict)) {
            city = "南京市";
            EnvConfig.getInstance().putStringPreference("cityCode", "9173");
            EnvConfig.getInstance().putStringPreference("districtCode", "11365");
            EnvConfig.getInstance().putStringPreference("city", "南京市");
            EnvConfig.getInstance().putStringPreference("district", "玄武区");
        }
        cityView.setText(city);
        UserSessionManager.getInstance().updateCity(product.getCityCode());
        UserSessionManager.getInstance().updateDistrict(product.getDistrictCode());
    }

    /**
     * Only RESULT_OK is handled. In district mode the choice is applied at once; otherwise
     * districts for the new city are loaded through the handler.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        switch (resultCode) {
            default:
                break;

            case RESULT_OK:
                // The picker returns its choice in the extras; the city code goes to the session
                // and the preferences before pickMode decides whether a district comes with it.
                android.os.Bundle bundle = data.getExtras();
                UserSessionManager.getInstance().updateCity(bundle.getString("cityCode"));
                EnvConfig.getInstance().putStringPreference("cityCode", bundle.getString("cityCode"));
                EnvConfig.getInstance().putStringPreference("city", bundle.getString("city"));
                if (pickMode == 0) {
                    UserSessionManager.getInstance().updateDistrict(bundle.getString("districtCode"));
                    EnvConfig.getInstance().putStringPreference("districtCode", bundle.getString("districtCode"));
                    EnvConfig.getInstance().putStringPreference("district", bundle.getString("district"));
                    switchCity();
                } else {
                    // Districts for the new city are requested with cityType "1" from the
                    // constructor, and the answer arrives through the shared handler.
                    cityQuery = new DistrictLoader(cityType, handler);
                    cityQuery.requestDistricts(bundle.getString("cityCode"));
                }
                break;
        }
    }
    /**
     * Handles three views: the expandable section and the service text flip according to their
     * tags, and the location row opens a picker.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;

            case R.id.expand_toggle:
                // Tag "open" means the section is showing; a tap hides it and stores "close", and
                // the next tap reverses this.
                if ("open".equals(expandableView.getTag())) {
                    expandableView.setTag("close");
                    expandableView.setVisibility(View.GONE);
                    expandToggle.setImageResource(R.drawable.arrow_up);
                } else {
                    expandableView.setTag("open");
                    expandableView.setVisibility(View.VISIBLE);
                    expandToggle.setImageResource(R.drawable.arrow_edit);
                }
                break;

            case R.id.my_group2_item1_layout:
                if ("close".equals(serviceText.getTag())) {
                    serviceText.setVisibility(View.VISIBLE);
                    serviceText.setTag("open");
                    serviceArrow.setImageResource(R.drawable.arrow_up);
                } else {
                    serviceText.setVisibility(View.GONE);
                    serviceText.setTag("close");
                    serviceArrow.setImageResource(R.drawable.arrow_edit);
                }
                break;

            case R.id.location_layout:
                // If there is no active connected network, only a toast is shown and no picker
                // opens.
                NetworkInfo network = CommonUtils.getActiveNetworkInfo(this);
                if (network == null
                        || !network.isConnected()) {
                    android.widget.Toast.makeText(this, "抱歉网络异常，请稍后再试",
                            android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    if (product != null) {
                        Intent intent;
                        // Mode 0 opens the district picker and any other mode the city picker;
                        // both receive the product's current codes and answer through
                        // onActivityResult with request code 0.
                        if (pickMode == 0) {
                            intent = new Intent(this, DistrictActivity.class);
                        } else {
                            intent = new Intent(this, CityActivity.class);
                        }
                        intent.putExtra("cityCode", product.getCityCode());
                        intent.putExtra("districtCode",
                                product.getDistrictCode());
                        startActivityForResult(intent, 0);
                    } else {
                        showToast("不能切换");
                    }
                    break;
                }
        }
    }

    public void refreshGallery() {
        // galleryAdapter is null until initViews has run, and then nothing is preloaded.
        if (galleryAdapter != null) {
            galleryAdapter.preloadImages();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cargo_detail_base_info);
        // Half the screen width in pixels; initViews needs this value to size the image area.
        imageSize = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() / 2;
        setHeaderVisible(false);
    }

    protected void onSaveInstanceState(android.os.Bundle outState) {
    }

    /**
     * Calls resetState only when neither host flag is set and the static startFromYunxin flag is
     * false. With any other parent both local flags stay false, so only the static flag decides.
     */
    protected void onDestroy() {
        android.app.Activity activity = getParent();
        boolean isWebView = false;
        boolean isStartFromSellerList = false;
        if (activity instanceof CargoDetailActivity) {
            isWebView = ((CargoDetailActivity) activity).isFromDetail();
            isStartFromSellerList = ((CargoDetailActivity) activity).isComeFromSellerList();
        }
        if (!isWebView && !isStartFromSellerList && !CargoDetailActivity.startFromYunxin) {
            resetState();
            CargoDetailActivity.startFromYunxin = false;
            LogUtil.logInfo("BaseInfoActivity",
                    (new StringBuilder()).append("isStartFromYunxin : ")
                            .append(CargoDetailActivity.startFromYunxin).toString());
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The first back press is passed to the hosting CargoDetailActivity.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            android.app.Activity activity = getParent();
            if (activity instanceof CargoDetailActivity) {
                return ((CargoDetailActivity) activity).handleBackKey();
            }
        }

        // Repeated presses, other keys, and a parent that is not a CargoDetailActivity all get the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A reload needs the product code, the product id and a session city code. The failure toast
     * appears only when the city code exists but a product identifier is missing. If every check
     * passes, a hosting CargoDetailActivity refreshes its tabs, marks the city change and reloads
     * the product data; any other parent gets no action.
     */
    public void switchCity() {
        String cityCode = UserSessionManager.getInstance().getCityCode();

        if (product == null || product.getProductCode() == null
                || product.getProductCode().length() <= 0
                || product.getProductId() == null
                || product.getProductId().length() <= 0 || cityCode == null) {
            if (cityCode != null) {
                showToast("切换城市失败");
            }
            return;
        }

        android.app.Activity activity = getParent();
        if (activity instanceof CargoDetailActivity) {
            ((CargoDetailActivity) activity).refreshTabs();
            ((CargoDetailActivity) activity).markCityChanged();
            ((CargoDetailActivity) activity).loadProductData(true);
        }
    }

}
