/*
 * Shows the sellers that offer one product: the product's image, name and description at the top,
 * with a list of sellers below. onCreate binds the views, reads the product from the Intent,
 * prepares a dialog and starts a ShopListLoader request that is given a SellerHandler;
 * refreshSellerList then fills the adapter and the seller count. The city preference is captured
 * at start and rechecked in onResume, so switching city refetches the list. The retry button hides
 * the hint row, shows the progress row and repeats the request.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.ShopListLoader;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.util.List;
import java.util.Map;

/**
 * 卖家列表界面
 *
 */
public class SellerActivity extends AuthedActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageButton backButton;

    /* 重试提示行 */
    LinearLayout hintLayout;

    /* 等待圈行 */
    LinearLayout progressLayout;

    /* 商品图片 */
    ImageView sellerLogo;

    /* 商品名称文字 */
    private TextView goodsNameView;

    /* 商品描述文字 */
    private TextView featureView;

    /* 卖家数量文字 */
    private TextView countView;

    /* 卖家列表 */
    private ListView sellerListView;

    /* 重试按钮 */
    private Button requestButton;

    /* 卖家列表适配器 */
    private ShopListAdapter sellerAdapter;

    /**
     * Created in readIntentExtras, so loadShopImage, and anything that calls it, must run after
     * that.
     */
    private BitmapLoader imageLoader;

    String productCode;

    String productId;

    private String goodsName;

    private String productFeature;

    private String cityCode;

    /**
     * Read by refreshSellerList. This class never assigns it, so it must be filled from elsewhere
     * in the package before that call; a null value skips the list update.
     */
    List<Map<String, DefaultJSONParser.JSONDataHolder>> sellers;

    /**
     * Built once in initLocationTask with a SellerCloseListener for this activity.
     */
    ManagedDialog locationTask;

    /**
     * Replaced by a new loader on every request, including retries and city changes.
     */
    private ShopListLoader sellerRequest;

    /**
     * Given to each ShopListLoader; it keeps a reference to this activity.
     */
    private Handler messageHandler = new SellerHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new SellerItemClickListener(this);

    /**
     * 添加圆角效果
     */
    private Bitmap roundCorners(final Bitmap srcBitmap) {
        // The source is scaled to 160 by 160 first, so the 10-pixel corner radius is applied at a
        // fixed size whatever the source dimensions.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(srcBitmap, 160, 160, true);
        return BitmapUtils.roundCorners(resizedBitmap, 10.0f, 10.0f);
    }

    private void setPlaceholderBackground(final ImageView imageView) {
        // Shows the placeholder with rounded corners over a framed background, stretched by
        // FIT_XY.
        Bitmap srcLogoBitmap = CommonUtils.loadRawBitmap(R.drawable.commodity_image_placeholder, this);
        imageView.setBackgroundResource(R.drawable.brand_logo_filter);
        imageView.setImageBitmap(roundCorners(srcLogoBitmap));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 初始化本类的成员变量
     */
    private void initViews() {
        // These lookups must run before readIntentExtras, which writes into goodsNameView and
        // featureView.
        titleView = (TextView) findViewById(R.id.title_view);                           // 页面标题
        backButton = (ImageButton) findViewById(R.id.back_button);
        hintLayout = (LinearLayout) findViewById(R.id.request_hint_layout);
        progressLayout = (LinearLayout) findViewById(R.id.request_progress_layout);
        sellerLogo = (ImageView) findViewById(R.id.seller_logo_image);
        featureView = (TextView) findViewById(R.id.goods_feature_text);
        countView = (TextView) findViewById(R.id.sellers_count_text);
        sellerListView = (ListView) findViewById(R.id.sellers_list);
        requestButton = (Button) findViewById(R.id.retry_button);

        goodsNameView = (TextView) findViewById(R.id.goods_name_text);                  // 商品名称
        // The placeholder stays until loadShopImage finds a bitmap.
        setPlaceholderBackground(sellerLogo);                                           // 设置默认图片背景

        sellerAdapter = new ShopListAdapter(this);
        sellerListView.setAdapter(sellerAdapter);
        titleView.setText("卖家列表");
        titleView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        requestButton.setOnClickListener(this);

        // 卖家列表选中监听
        sellerListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 读取由Intent携带的信息
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        imageLoader = new BitmapLoader(this);

        // 商品货号
        productCode = intent.getStringExtra("productCode");

        // 商品ID
        productId = intent.getStringExtra("productId");

        // 商品名称
        goodsName = intent.getStringExtra("goodsName");

        // 商品描述
        productFeature = intent.getStringExtra("productFeature");

        // 商品名称
        goodsNameView.setText(goodsName);

        // 商品描述
        featureView.setText(productFeature);

        // cityCode is the stored city preference, with "9173" as the default when none is set;
        // onResume compares against it.
        EnvConfig aEnvConfig = EnvConfig.getInstance();
        cityCode = aEnvConfig.getStringPreference("cityCode", "9173");
    }

    /**
     * 初始化对话框
     */
    private void initLocationTask() {
        // Only the first listener is given; the other two arguments are null.
        locationTask = DialogHelper.createButtonDialog(this,
                new SellerCloseListener(this), null, null);
    }

    private void requestSellers() {
        sellerRequest = new ShopListLoader(messageHandler);
        sellerRequest.requestShopList(productCode, productId, cityCode);
        // The overlay is shown after the request starts; retries from onClick also come through
        // here.
        showLoadingOverlay();
    }

    /**
     * 刷新卖家列表
     */
    final void refreshSellerList() {
        // The product image is reloaded on every refresh, even when sellers is null.
        loadShopImage();
        if (sellers != null) {
            int sellersCount = sellers.size();
            sellerAdapter.setItems(sellers);
            // For example, 3 sellers give the text "3 个优质商家".
            countView.setText(new StringBuilder(String.valueOf(sellersCount)).append(" 个优质商家").toString());
        }
    }

    /**
     * 加载商品图片
     */
    private void loadShopImage() {
        // The URL is built from productCode with the arguments 1 and "400", and an empty result
        // goes straight to the placeholder. A cached bitmap is shown immediately; otherwise the
        // placeholder stays until SellerImageCallback receives the image.
        String smallImageUrl = ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "400");
        if(!"".equals(smallImageUrl)) {
            Bitmap srcLogoBitmap = imageLoader.loadBitmap(true, StorePlusApplication.getInstance().getImageCache(productCode), smallImageUrl, new SellerImageCallback(this));
            if (srcLogoBitmap != null) {
                sellerLogo.setBackgroundDrawable(null);
                sellerLogo.setImageBitmap(srcLogoBitmap);
            } else {
                setPlaceholderBackground(sellerLogo);
            }

        } else {
            setPlaceholderBackground(sellerLogo);
        }
    }

    public void closeActivity() {
        SellerActivity.this.finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            SellerActivity.this.closeActivity();

        } else if (view.getId() == R.id.retry_button) {
            // Swaps the retry hint for the progress row before the new request starts.
            hintLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            requestSellers();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_list);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("卖家列表");
        // readIntentExtras needs the views found by initViews, and requestSellers needs
        // productCode, productId and cityCode from readIntentExtras, so this order must be kept.
        initViews();
        readIntentExtras();
        initLocationTask();
        requestSellers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled here; repeated key events go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            SellerActivity.this.closeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's Up button behaves like a system back press.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 比较城市是否更换
        EnvConfig aEnvConfig = EnvConfig.getInstance();
        String newCityCode = aEnvConfig.getStringPreference("cityCode", "9173");
        // onResume also runs right after onCreate, when the city normally has not changed, so no
        // second request is sent then; only a changed preference triggers a refetch.
        if (!newCityCode.equals(cityCode)) {
            cityCode = newCityCode;
            // 重新请求网络
            requestSellers();
        }
    }
}
