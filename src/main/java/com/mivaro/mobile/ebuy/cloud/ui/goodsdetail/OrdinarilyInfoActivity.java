/*
 * Shows the detail tab for an ordinary or group-buy product inside a CargoDetailActivity parent.
 * On the first onFinish the product is copied from that parent, and onProductBound then fills in
 * the price labels, seller block, shop rating, shop count, price rows and the buy or unavailable
 * state, tells the parent which button state to use, and asks for the bookmark status. Clicks on
 * the favorite button, the shop row and the rush or group-buy labels open other screens or start
 * favorite requests. infoHandler is shared by ActionResultHandler, ListRefresher, BookmarkLoader
 * and account sync, so all of their results come back through one handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.actionbarsherlock.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.ActionResultHandler;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.BookmarkLoader;
import com.mivaro.mobile.ebuy.cloud.list.ListRefresher;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.TabRefreshCallback;

/**
 * 封装普通商品详细、团购详情的详细内容
 */
public class OrdinarilyInfoActivity extends BaseInfoActivity implements TabRefreshCallback {
    private TextView rushPriceText;
    /**
     * Created in onCreate around infoHandler, so favorite submissions report to the same handler
     * as the other loaders.
     */
    private ActionResultHandler actionResultHandler;
    private TextView sellerSpeedText;
    private TextView deliverSpeedText;
    private TextView singlePriceText;
    private LinearLayout sellerInfoLayout;
    private TextView suningPriceText;
    private TextView tuangouPriceText;
    private LinearLayout sellerRatingLayout;
    private TextView serviceSatisfyText;
    private RatingBar shopRatingBar;
    private TextView fareText;
    private LinearLayout priceRowLayout;
    private LinearLayout singlePriceLayout;
    private LinearLayout bookPriceLayout;
    private LinearLayout actionLayout;
    private RelativeLayout buyLayout;
    private TextView unavailableText;
    private RelativeLayout shopLayout;
    private TextView shopNameText;
    private TextView shopCountText;
    private TextView marketLabelText;
    private TextView marketPriceText;
    private TextView savingLabelText;
    private TextView sellerDescText;
    private TextView fareLabelText;
    ImageView favoriteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // infoHandler is a field initializer, so it already exists when onCreate runs and can be
        // passed in here.
        actionResultHandler = new ActionResultHandler(infoHandler);
        // The views are bound after the handler is created, because initListeners inside initViews
        // needs the bound views.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false here and in onPrepareOptionsMenu keeps this tab from showing any options
        // menu.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void initViews() {
        // The base views are bound first; the lookups below only add the views this tab uses.
        super.initViews();
        singlePriceLayout = (LinearLayout) findViewById(2131494596);
        bookPriceLayout = (LinearLayout) findViewById(2131494590);
        buyLayout = (RelativeLayout) findViewById(2131494585);
        actionLayout = (LinearLayout) findViewById(2131493314);
        priceRowLayout = (LinearLayout) findViewById(2131494593);
        marketLabelText = (TextView) findViewById(2131494591);
        savingLabelText = (TextView) findViewById(2131494594);
        marketPriceText = (TextView) findViewById(2131494592);
        unavailableText = (TextView) findViewById(2131494602);
        rushPriceText = (TextView) findViewById(2131494587);
        suningPriceText = (TextView) findViewById(2131494595);
        favoriteButton = (ImageView) findViewById(2131493311);
        tuangouPriceText = (TextView) findViewById(2131494586);
        sellerInfoLayout = (LinearLayout) findViewById(2131493310);
        sellerRatingLayout = (LinearLayout) findViewById(2131493343);
        shopNameText = (TextView) findViewById(2131493344);
        sellerSpeedText = (TextView) findViewById(2131493348);
        deliverSpeedText = (TextView) findViewById(2131493350);
        singlePriceText = (TextView) findViewById(2131494598);
        fareLabelText = (TextView) findViewById(2131494600);
        fareText = (TextView) findViewById(2131494601);
        serviceSatisfyText = (TextView) findViewById(2131493352);
        shopRatingBar = (RatingBar) findViewById(2131493346);
        shopLayout = (RelativeLayout) findViewById(2131493325);
        shopCountText = (TextView) findViewById(2131493327);
        sellerDescText = (TextView) findViewById(2131493321);
        // These three rows start out visible; onProductBound hides the shop row again when the
        // product has one shop or fewer.
        sellerRatingLayout.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        shopLayout.setVisibility(View.VISIBLE);
        // A click on the shop row goes to onClick below.
        shopLayout.setOnClickListener(this);
        // This must run after the lookups above, because it attaches listeners to the price labels
        // and the favorite button.
        initListeners();
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first, so shared views keep their behavior; the switch
        // only adds the cases for this tab.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fv_favorite_button:// 收藏
                toggleFavorite();
                break;
            case R.id.shop_layout_item:// 相关店铺
                // A missing or empty product id makes the shop click do nothing, so SellerActivity
                // never opens without an id.
                if (product != null && product.getProductId() != null && !"".equals(product.getProductId())) {
                    String productFeature = product.getProductFeature();
                    Intent lIntent = new Intent(OrdinarilyInfoActivity.this, SellerActivity.class);
                    lIntent.putExtra("productFeature", productFeature);
                    lIntent.putExtra("productCode", product.getProductCode());
                    lIntent.putExtra("productId", product.getProductId());
                    lIntent.putExtra("goodsName", product.getProductName());
                    startActivity(lIntent);
                }
                break;
            // One price label opens the rush detail and the other opens the group-buy detail, both
            // through openCargoDetail.
            case R.id.shop_layout_one: // 抢购价
                openCargoDetail(false);
                break;
            case R.id.suning_price_text_three:// 团购查看
                openCargoDetail(true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an intent with the product code and id and sets a target class only when the chosen
     * promotion applies. For group buy this needs tuangouFlag "1" and a non-empty activity id; for
     * rush it needs special "1" and a non-empty rush id. Example: tuangouFlag "1" with an empty
     * actId leaves the intent without a component, so nothing starts.
     */
    public void openCargoDetail(boolean isTuangou) {
        Intent intent = new Intent();
        intent.putExtra("productCode", product.getProductCode());
        intent.putExtra("productId", product.getProductId());
        if (isTuangou) {
            String actId = product.getTuangouActId();
            if ("1".equals(product.getTuangouFlag()) && actId != null && !"".equals(actId)) {
                intent.putExtra("from_detail", true);
                intent.putExtra("actId", actId);
                intent.setClass(this, CargoDetailActivity.class);
            }
        } else if ("1".equals(product.getSpecial()) && product.rushInfo.getId() != null && !"".equals(product.rushInfo.getId())) {
            intent.setClass(this, CargoDetailActivity.class);
            intent.putExtra("from_detail", true);
            intent.putExtra("xgrppu_id", product.rushInfo.getId());
            intent.putExtra("wapViewType", product.getOnRushSale());
            intent.putExtra("isRush", true);
        }
        // The component is set only when one of the promotion checks above passed, so an
        // ineligible click is ignored without error.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    /**
     * True until the first onFinish has run; setNeedsRefresh can set it back so the product is
     * loaded from the parent again.
     */
    private boolean firstLoad = true;

    /**
     * Built when the activity is constructed and passed to every loader and to account sync in
     * this class.
     */
    Handler infoHandler = new OrdinarilyInfoHandler(this);

    @Override
    public void onProductBound() {
        // When the product is both a rush and a group-buy item and not a "C-shop" item, only the
        // lower of the two prices is shown. An empty price counts as 0 in the comparison. Example:
        // rush "99" and group "120" give 99 <= 120, so the rush label shows "￥99"; a tie also
        // shows the rush label.
        if ("1".equals(product.getSpecial()) && "1".equals(product.getTuangouFlag()) && "0".equals(product.getIsCShop())) {
            String rushPrice = product.getRushPrice();
            String tuangouPrice = product.getTuangouPrice();
            if ((rushPrice == null) || (rushPrice.equals(""))) {
                rushPrice = "0";
            }
            if ((tuangouPrice == null) || (tuangouPrice.equals(""))) {
                tuangouPrice = "0";
            }
            float tempRushPrice = Float.parseFloat(rushPrice);
            float tempTuangouPrice = Float.parseFloat(tuangouPrice);
            tuangouPriceText.setVisibility(View.GONE);
            rushPriceText.setVisibility(View.GONE);
            if (tempRushPrice <= tempTuangouPrice) {
                rushPriceText.setVisibility(View.VISIBLE);
                rushPriceText.setText("￥" + product.getRushPrice());
            } else {
                tuangouPriceText.setVisibility(View.VISIBLE);
                tuangouPriceText.setText("￥" + product.getTuangouPrice());
            }
        } else if ("0".equals(product.getIsCShop())) {
            if ("1".equals(product.getSpecial())) {
                rushPriceText.setVisibility(View.VISIBLE);
                rushPriceText.setText("￥" + product.getRushPrice());
            }
            if ("1".equals(product.getTuangouFlag())) {
                tuangouPriceText.setVisibility(View.VISIBLE);
                tuangouPriceText.setText("￥" + product.getTuangouPrice());
            }
        }
        if ("1".equals(product.getIsCShop())) {
            sellerInfoLayout.setVisibility(View.GONE);
        } else {
            sellerInfoLayout.setVisibility(View.VISIBLE);
        }
        if (product.getShopName() != null) {
            shopNameText.setText(product.getShopName());
        }
        // With no shop grade the rating bar shows 0; otherwise the grade is snapped to half stars
        // by normalizeRating.
        float rating = 0f;
        if (product.getShopGrade() != null && !product.getShopGrade().equals("")) {
            float f = Float.parseFloat(product.getShopGrade());
            rating = normalizeRating(f);
        }
        shopRatingBar.setRating(rating);
        int size = 0;
        if (product.getShopSize() != null && !product.getShopSize().equals("")) {
            size = Integer.valueOf(product.getShopSize());
        }
        // The shop row appears only for more than one shop. Example: "3" shows "3家", while "1" or
        // an empty value hides the row.
        if (size > 1) {
            shopLayout.setVisibility(View.VISIBLE);
            shopCountText.setText(new StringBuilder().append(product.getShopSize()).append("家").toString());
        } else {
            shopLayout.setVisibility(View.GONE);
        }

        sellerDescText.setVisibility(View.VISIBLE);
        sellerDescText.requestFocus();
        // The seller description depends on the shop type, and for non-C-shop items also on
        // whether the factory ships directly.
        if ("1".equals(product.getIsCShop())) {
            sellerDescText.setText("由" + product.getShopName() + "直接销售和发货,并提供售后服务");
        } else {
            if ("1".equals(product.getFactorySendFlag())) {
                sellerDescText.setText("由示例商城销售并提供售后服务,厂家直接发货");
            } else {
                sellerDescText.setText("由示例商城直接销售和发货,并提供售后服务");
            }
        }

        sellerSpeedText.setText(new StringBuilder().append(product.getSellerSpeed()).append("分").toString());
        deliverSpeedText.setText(new StringBuilder().append(product.getDeliverSpeed()).append("分").toString());
        serviceSatisfyText.setText(new StringBuilder().append(product.getServiceSatisfy()).append("分").toString());
        suningPriceText.setTextColor(Color.RED);
        String suningPrice = product.getSuningPrice();
        String marketPrice = product.getMarketPrice();
        String fare = product.getFare();
        // A null, empty or "0" fare becomes "0.00", so the free-shipping check below has a single
        // value to test.
        if ((fare == null) || (fare.equals("")) || "0".equals(fare)) {
            fare = "0.00";
        }
        // The product is buyable when it is a non-C-shop item with storage flag "Y", or a C-shop
        // item whose price is not "0.00". Anything else takes the unavailable branch.
        if ((("Y".equals(product.getHasStorageProductDetail())) && ("0".equals(product.getIsCShop()))) || ("1".equals(product.getIsCShop()) && (!"0.00".equals(suningPrice)))) {
            buyLayout.setVisibility(View.VISIBLE);
            unavailableText.setVisibility(View.GONE);
            // Comparing with the resource text as well covers a fare field that already holds that
            // text. In both cases the resource text is shown and the fare label is hidden.
            if (getResources().getString(R.string.sam_2_0_117).equals(fare) || "0.00".equals(fare)) {
                fareText.setText(getResources().getString(R.string.sam_2_0_117));
                fareLabelText.setVisibility(View.GONE);
            } else {
                fareLabelText.setVisibility(View.VISIBLE);
                String strFare = CommonUtils.formatDecimal(fare);
                // Commas are stripped from the first formatted result before the second
                // formatDecimal pass, so that pass gets plain digits.
                strFare = strFare.replace(",", "");
                fareText.setText(String.format(getString(R.string.sam_2_0_title_price), CommonUtils.formatDecimal(strFare)));
            }

            // Books always use the two-row layout with market and store prices, even without a
            // market-price check.
            if (product.isABook()) {
                priceRowLayout.setVisibility(View.VISIBLE);
                bookPriceLayout.setVisibility(View.VISIBLE);
                singlePriceLayout.setVisibility(View.GONE);
                String tempMarketPrice = CommonUtils.formatDecimal(marketPrice);
                tempMarketPrice = tempMarketPrice.replace(",", "");
                marketPriceText.setText(String.format(getString(R.string.sam_2_0_title_price), CommonUtils.formatDecimal(tempMarketPrice)));
                // The strike-through marks the market price as the crossed-out reference price
                // next to the store price.
                marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                if (suningPrice != null)
                    suningPrice = suningPrice.replace(",", "");
                suningPriceText.setText(String.format(getString(R.string.sam_2_0_title_price), CommonUtils.formatDecimal(suningPrice)));

            } else {
                // Non-book items use the two-row layout and its labels only when a market price
                // exists; otherwise the single-price row shows only the store price.
                if ((marketPrice != null) && (!"".equals(marketPrice))) {
                    priceRowLayout.setVisibility(View.VISIBLE);
                    bookPriceLayout.setVisibility(View.VISIBLE);
                    singlePriceLayout.setVisibility(View.GONE);
                    marketLabelText.setText(getResources().getString(R.string.sam_2_0_lable_market_price));
                    savingLabelText.setText(getResources().getString(R.string.sam_2_0_label_lable_saving_));

                    if (suningPrice != null)
                        suningPrice = suningPrice.replace(",", "");
                    marketPrice = CommonUtils.formatDecimal(marketPrice);
                    marketPrice = marketPrice.replace(",", "");
                    marketPriceText.setText(String.format(getString(R.string.sam_2_0_title_price), CommonUtils.formatDecimal(marketPrice)));
                    marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    suningPriceText.setText(String.format(getString(R.string.sam_2_0_title_price), CommonUtils.formatDecimal(suningPrice)));
                } else {
                    priceRowLayout.setVisibility(View.GONE);
                    bookPriceLayout.setVisibility(View.GONE);
                    singlePriceLayout.setVisibility(View.VISIBLE);

                    if (suningPrice != null)
                        suningPrice = suningPrice.replace(",", "");
                    singlePriceText.setText(String.format(getString(R.string.sam_2_0_title_price), CommonUtils.formatDecimal(suningPrice)));
                }
            }

            // Both branches tell a CargoDetailActivity parent which button state to use: 2 here
            // when buyable, 1 in the unavailable branch. Any other parent is left alone.
            Activity parentActivity = getParent();
            if (parentActivity instanceof CargoDetailActivity) {
                ((CargoDetailActivity) parentActivity).updateButtonState(2);
            }

        } else {
            Activity parentActivity = getParent();
            if (parentActivity instanceof CargoDetailActivity) {
                ((CargoDetailActivity) parentActivity).updateButtonState(1);
            }
            unavailableText.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
            // Storage flag "Z" or a C-shop item shows the not-for-sale text; every other
            // unavailable case uses the R.string.out text.
            if ("Z".equals(product.getHasStorageProductDetail()) || "1".equals(product.getIsCShop())) {
                unavailableText.setText("暂不销售");
            } else {
                unavailableText.setText(getResources().getString(R.string.out));
            }

        }
        // The bookmark request runs last in both branches, after every view has been updated.
        requestBookmark();
    }

    @Override
    public void resetState() {
        // Only the gallery is refreshed; price and seller views stay as they are until the product
        // is bound again.
        refreshGallery();
    }

    public void initListeners() {
        rushPriceText.setOnClickListener(this);
        tuangouPriceText.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        // Sets the pick mode to 0; the rush tab uses 2.
        setPickMode(0);
    }

    private void showToast(String info) {
        Toast toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Checks the network first and shows an error dialog when offline. Without a user id it starts
     * account sync, and the result comes back through infoHandler. A product with bookmarkFlag "1"
     * goes to ListRefresher with its id. Otherwise submitAction runs only when product code, id
     * and city code are all non-empty, and a failure dialog is shown when any of them is missing.
     */
    public void toggleFavorite() {
        NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo(OrdinarilyInfoActivity.this);
        if (networkInfo == null || !networkInfo.isConnected()) {
            showInfoDialogRes(R.string.network_error);
            return;
        }
        if (TextUtils.isEmpty(UserSessionManager.getInstance().getUserId())) {
            AccountUtils.syncAccount(OrdinarilyInfoActivity.this, infoHandler);
        } else {
            if (product != null) {
                String bookmarkFlag = product.getbookmarkFlag();
                if (null != bookmarkFlag && "1".equals(bookmarkFlag)) {
                    new ListRefresher(infoHandler, null).loadByKeyword(product.getProductId());
                } else if (product.getProductCode() != null && product.getProductCode().length() > 0 && product.getProductId() != null
                        && product.getProductId().length() > 0 && product.getCityCode() != null && product.getCityCode().length() > 0) {
                    actionResultHandler.submitAction(product.getProductCode(), product.getProductId(), product.getCityCode());
                } else {
                    showInfoDialog("加入收藏失败");
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // The product is taken from the parent activity only on the first finish.
        // setNeedsRefresh(true) re-arms this. recordPageView runs every time.
        if (firstLoad) {
            // The flag is cleared before the parent check, so a parent of another type leaves the
            // product unset and does not retry until setNeedsRefresh(true).
            firstLoad = false;
            Activity parentActivity = getParent();
            if (parentActivity instanceof CargoDetailActivity) {
                setProduct(((CargoDetailActivity) parentActivity).getProduct());
                showProductInfo();
                // The page name includes the product id, so it must come after setProduct.
                setPageName("展示-商品详情-" + product.getProductId());
            }
        }

        recordPageView();
    }

    @Override
    public void setNeedsRefresh(boolean firstLoad) {
        // The parameter shadows the field; passing true makes the next onFinish copy the product
        // from the parent again.
        this.firstLoad = firstLoad;
    }

    public void requestBookmark() {
        // Only non-C-shop products ("0") request bookmark status; "1" and any other value skip the
        // request.
        if ("0".equals(product.getIsCShop())) {
            new BookmarkLoader(infoHandler).addBookmark(product.getProductId(), product.getShopCode());
        }
    }

    // 将评分折算到0~5之间的半星刻度
    public float normalizeRating(float f) {
        // Each band rounds to the nearest half star with cut points at .2 and .7. Example: 3.3
        // gives 3.5, 0.2 and any negative value give 0, and 4.8 gives 5. Values above 5 are
        // treated as a 0 to 100 scale: 80 / 20 = 4.0 gives 4, and 150 / 20 = 7.5 is divided again
        // to 0.375, which gives 0.5.
        float output = f;
        if (f <= 0.2)
            output = 0;
        else if (f <= 0.7)
            output = 0.5f;
        else if (f <= 1.2)
            output = 1;
        else if (f <= 1.7)
            output = 1.5f;
        else if (f <= 2.2)
            output = 2;
        else if (f <= 2.7)
            output = 2.5f;
        else if (f <= 3.2)
            output = 3;
        else if (f <= 3.7)
            output = 3.5f;
        else if (f <= 4.2)
            output = 4;
        else if (f <= 4.7)
            output = 4.5f;
        else if (f <= 5)
            output = 5;
        else if (f > 5)
            output = normalizeRating(f / 20);

        return output;
    }
}
