/*
 * Product image viewer with a large gallery above a thumbnail strip, each with its own selection
 * listener. The constructor prepares the cache directory, the handler, both adapters and both
 * loaders before any view exists. onCreate wires the galleries, starts image loading from the
 * launching intent's extras and records the screen size in static fields. The action bar home
 * button acts as back.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Gallery;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.ProductImageLoader;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.util.List;

/**
 * 商品详情左右切换界面
 */
public class DetailImageSwitcherActivity extends AuthedActivity {

    public static int screenHeight;
    public static int screenWidth;
    Gallery thumbGallery;
    Gallery mainGallery;
    GalleryImageAdapter mainAdapter;
    ThumbImageAdapter thumbAdapter;
    List<String> imageUrls;
    ProductImageLoader productLoader;
    String productCode;

    BitmapLoader imageLoader;
    private Handler handler;

    /**
     * Runs before onCreate; ProductImageLoader receives this first mainAdapter instance together
     * with the handler.
     */
    public DetailImageSwitcherActivity() {
        CommonUtils.ensureCacheDir();
        handler = new DetailImageSwitcherHandler(this);
        mainAdapter = new GalleryImageAdapter(this, this);
        thumbAdapter = new ThumbImageAdapter(this, this);
        imageLoader = new BitmapLoader(this);
        productLoader = new ProductImageLoader(this, handler, mainAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cargo_detail_image_switcher);
        setTitle(R.string.image_switch);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainGallery = (Gallery) findViewById(R.id.product_image);
        thumbGallery = (Gallery) findViewById(R.id.product_thumbs);

        mainGallery.setAdapter(mainAdapter);
        thumbGallery.setAdapter(thumbAdapter);
        mainGallery.setVerticalFadingEdgeEnabled(false);
        mainGallery.setHorizontalFadingEdgeEnabled(false);
        mainGallery.setOnItemSelectedListener(new ImageListSyncListener(this));
        thumbGallery.setOnItemSelectedListener(new ThumbListSyncListener(this));
        Bundle bundle = getIntent().getExtras();
        // Without extras no product code is read and no images are requested.
        if (bundle != null) {
            productCode = bundle.getString("productCode");
            Log.i("", "productCode======switch=========>" + productCode);
            productLoader.loadImages(bundle);

        }

        // New adapter instances replace the constructor's ones on both galleries and are told to
        // redraw.
        mainAdapter = new GalleryImageAdapter(this, this);
        thumbAdapter = new ThumbImageAdapter(this, this);
        mainGallery.setAdapter(mainAdapter);
        thumbGallery.setAdapter(thumbAdapter);
        mainAdapter.notifyDataSetChanged();
        thumbAdapter.notifyDataSetChanged();

        // Stored in public static fields, so any class can read the last measured size without
        // holding this activity.
        screenWidth = getWindow().getWindowManager().getDefaultDisplay()
                .getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay()
                .getHeight();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                flag = true;
                break;

            default:
                flag = super.onMenuItemSelected(featureId, item);
                break;
        }
        return flag;
    }
}
