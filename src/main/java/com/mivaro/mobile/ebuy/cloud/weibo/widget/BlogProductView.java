/*
 * Shows one product card with image, name, selling point and price flag, and can open
 * CargoDetailActivity for it. Its two binders differ in image source: bindProduct uses the shared
 * thumbnail loader for the product image, while bindProductWithLoader uses the caller's loader.
 * Both use this view's own cached loader for the price flag. Both store the product id that
 * onClick puts into the detail intent. A null bean leaves the card unchanged.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogProductBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.ImageLoaderHolder;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

/**
 * 商品
 */
public class BlogProductView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Own loader with cache enabled and the default product image; used for the price flag image
     * in both binders.
     */
    private CachedImageLoader imageLoader;
    private ImageView productImage;
    private ImageView flagImage;
    private TextView nameView;
    private TextView sellingPointView;
    private LinearLayout container;
    /**
     * Id of the last bound product; onClick sends it as the "productId" extra, and it is null if
     * nothing has been bound.
     */
    private String productId;
    private ImageView moreButton;

    /**
     * 从代码中调用()
     */
    public BlogProductView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 从XML中调用()
     */
    public BlogProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        imageLoader = new CachedImageLoader(context);
        imageLoader.setDefaultImage(R.drawable.ic_default_product);
        imageLoader.setCacheEnabled(true);
        LayoutInflater.from(context).inflate(R.layout.layout_blog_product, this, true);
        productImage = (ImageView) findViewById(R.id.cargo_item_image);
        nameView = (TextView) findViewById(R.id.cargo_item_name);
        sellingPointView = (TextView) findViewById(R.id.cargo_item_selling_point);
        flagImage = (ImageView) findViewById(R.id.cargo_item_img_flag);
        container = (LinearLayout) findViewById(R.id.cargo_item_layout);
        moreButton = (ImageView) findViewById(R.id.cargo_item_more);
    }

    public void bindProduct(BlogProductBean productBean, boolean isDisable) {
        // A null bean does nothing, so the card keeps its current visibility and contents.
        if (productBean != null) {
            this.productId = productBean.getProductId();
            setVisibility(View.VISIBLE);
            nameView.setText(productBean.getProductName());
            // An empty selling point falls back to the bloglistitem_product_description string.
            if (TextUtils.isEmpty(productBean.getSellingPoint())) {
                sellingPointView.setText(R.string.bloglistitem_product_description);
            } else {
                sellingPointView.setText(productBean.getSellingPoint());
            }

            ImageLoaderHolder.getInstance(context).getThumbnailLoader().loadImage(productImage, productBean.getProductImg(), false);
            // The flag image URL is built from the product id and city id through
            // ImageUrlBuilder.buildPriceUrl.
            imageLoader.loadImage(flagImage, ImageUrlBuilder.buildPriceUrl(productBean.getProductId(),
                    productBean.getCityId()), false);
            // Only when isDisable is true does tapping the card open the product detail.
            if (isDisable) {
                container.setOnClickListener(this);
            }
        }
    }

    /**
     * 商品信息
     */
    public void bindProductWithLoader(CachedImageLoader imageLoader, ProductBean productBean,
                                      OnClickListener onClickListener, boolean isMore) {
        // Both the bean and the caller's loader must be non-null; otherwise nothing is bound.
        if (productBean != null && imageLoader != null) {
            this.productId = productBean.getProductId();
            setVisibility(View.VISIBLE);
            // The more button is made visible only when isMore is false; when isMore is true its
            // visibility is left as it was.
            if (!isMore) {
                moreButton.setVisibility(View.VISIBLE);
            }
            // This sets the default image on the caller's loader, so that loader keeps the new
            // default after this call.
            imageLoader.setDefaultImage(R.drawable.ic_vehicle_default);
            nameView.setText(productBean.getProductName());
            if (TextUtils.isEmpty(productBean.getProductHot())) {
                sellingPointView.setText(R.string.bloglistitem_product_description);
            } else {
                sellingPointView.setText(productBean.getProductHot());
            }
            imageLoader.loadImage(productImage, productBean.getProductImgUrl(), false);
            this.imageLoader.loadImage(flagImage, ImageUrlBuilder.buildPriceUrl(
                    productBean.getProductId(), productBean.getCityId()),
                    false);

            container.setOnClickListener(this);

            // The more button gets the caller's listener, while the card itself always routes to
            // this view's onClick.
            moreButton.setOnClickListener(onClickListener);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the card container opens the detail screen, passing the stored product id.
            case R.id.cargo_item_layout:
                Intent intent = new Intent(context, CargoDetailActivity.class);
                intent.putExtra("productId", productId);
                context.startActivity(intent);
                break;
            default:
                break;
        }

    }
}
