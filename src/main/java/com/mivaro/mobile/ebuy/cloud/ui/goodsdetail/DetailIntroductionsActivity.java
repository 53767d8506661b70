/*
 * Product introduction tab that shows its content in a web view inside the hosting
 * CargoDetailActivity. Loading is lazy: the tab callback onFinish starts one request per needsLoad
 * cycle, using a book task for books and otherwise an HTTP request keyed by product code, product
 * id and shop code, with replies sent to a handler built in the constructor. The screen density
 * captured in onCreate decides the web view's default zoom, and both menu callbacks return false.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import com.actionbarsherlock.view.Menu;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.HttpEntityHandler;
import com.mivaro.mobile.ebuy.cloud.utils.TabRefreshCallback;
import com.mivaro.mobile.ebuy.cloud.utils.ExtendedWebView;

/**
 * 商品介绍
 */
public class DetailIntroductionsActivity extends SuningEBuyActivity implements
        TabRefreshCallback {

    private int screenDensity;
    ExtendedWebView webView;
    HttpEntityHandler introLoader;
    private Handler handler;
    Product product;
    /**
     * Starts true and is cleared by the first onFinish; setNeedsLoad(true) makes the next onFinish
     * load again.
     */
    private boolean needsLoad;

    public DetailIntroductionsActivity() {
        needsLoad = true;
        handler = new IntroductionHandler(this);
        introLoader = new HttpEntityHandler(handler);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false here and in onPrepareOptionsMenu means this tab shows no options menu.
        return false;
    }

    public void setNeedsLoad(boolean needsLoad) {
        this.needsLoad = needsLoad;
    }

    private void loadBookIntroduction() {
        new ProductInfoLoadTask(this).execute(new String[0]);
    }

    /**
     * 240 dpi maps to FAR, 160 to MEDIUM and 120 to CLOSE; any other density, such as 320 or 480,
     * also gets FAR. webView is assigned in onCreate, so this must run after it.
     */
    public void applyZoomDensity() {
        WebSettings settings = webView.getSettings();

        if (screenDensity == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (screenDensity == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (screenDensity == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
    }

    @Override
    public void onFinish() {
        recordPageView();
        if (needsLoad) {
            Activity activity = getParent();
            if (activity instanceof CargoDetailActivity) {
                product = ((CargoDetailActivity) activity).getProduct();
                if (product.isABook()) {
                    loadBookIntroduction();
                } else {
                    introLoader.submitRequest(product.getProductCode(), product.getProductId(), product.getShopCode());
                }
                // The overlay is raised after the request starts; onCreate hides it first, so it
                // stays hidden until a load begins.
                showLoadingOverlay();
            }
            needsLoad = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cargo_detail_introductions);
        setPageTitle(R.string.cargo_detail_title);
        setPageName("展示-商品详情-商品介绍");
        setHeaderVisible(false);
        hideLoadingOverlay();
        webView = (ExtendedWebView) findViewById(R.id.product_intro);
        FrameLayout layout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        // These params are built but never attached to any view.
        android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        layoutParams.bottomMargin = 60;
        layoutParams.rightMargin = 3;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Kept for applyZoomDensity, which maps this density to a default zoom.
        screenDensity = dm.densityDpi;
        webView.setOnTouchListener(new ZoomTouchListener(this));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press goes to the host detail activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Activity activity = getParent();
            if (activity instanceof CargoDetailActivity) {
                return ((CargoDetailActivity) activity).handleBackKey();
            }
        }

        // Repeated presses, other keys, and a parent that is not a CargoDetailActivity get the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }
}
