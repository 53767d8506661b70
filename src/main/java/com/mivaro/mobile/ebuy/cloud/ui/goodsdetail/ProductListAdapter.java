/*
 * Binds a list of SmallProduct items to grid rows. Each row's views are cached in a
 * ProductViewHolder kept in the row tag, and the holder also records the position currently shown.
 * Images load through a BitmapLoader with a URL-keyed soft-reference cache. A hit is resized,
 * rounded and shown at once; otherwise a placeholder is shown, which ProductImageCallback may
 * later replace by finding the view through its URL tag. Clicking a row's container goes through
 * findHolder and the holder position to open the product's detail screen.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.SmallProduct;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;
import com.mivaro.mobile.ebuy.cloud.utils.MyListView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * 商品列表通用适配器
 */
public class ProductListAdapter extends BaseAdapter {
    Context context;
    List<SmallProduct> products;

    private LayoutInflater inflater;
    private BitmapLoader imageLoader;
    MyListView listView;
    /**
     * Maps image URLs to soft references so idle thumbnails can be reclaimed. recycleCache hands
     * this map back to the loader.
     */
    private final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    public ProductListAdapter(Context context,
            List<SmallProduct> products, MyListView listView) {
        this.context = context;
        this.products = products;
        this.inflater = LayoutInflater.from(this.context);
        this.imageLoader = new BitmapLoader(context);
        this.listView = listView;
    }

    /**
     * 图片缩放并圆角
     */
    Bitmap roundCorners(Bitmap image) {
        // Every bitmap, including the placeholder, is forced to 160 by 160 with filtering before
        // corner radii of 10 are applied. A 100 by 100 thumbnail is therefore enlarged by 1.6 in
        // each direction.
        Bitmap temp = Bitmap.createScaledBitmap(image, 160, 160, true);
        return BitmapUtils.roundCorners(temp, 10.0f, 10.0f);
    }

    /**
     * The placeholder is stretched with FIT_XY, the same as loaded images, since both are already
     * 160 pixels square.
     */
    private void setPlaceholder(ImageView productImageView) {
        Bitmap d = CommonUtils
                .loadRawBitmap(R.drawable.ebuy_bg_zhanwei, context);
        d = roundCorners(d);
        productImageView.setBackgroundDrawable(null);
        productImageView.setImageBitmap(d);
        productImageView.invalidate();
        productImageView.setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Climbs the parent chain from a clicked view until it reaches a view whose tag is a
     * ProductViewHolder, which getView puts on every row root.
     */
    public ProductViewHolder findHolder(View v) {
        if (v.getTag() != null && v.getTag() instanceof ProductViewHolder) {
            return (ProductViewHolder) v.getTag();
        }
        return findHolder((View) v.getParent());
    }

    public void recycleCache() {
        if (imageLoader != null) {
            imageLoader.recycleBitmaps(bitmapCache);
        }
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int arg) {
        return products.get(arg);
    }

    @Override
    public long getItemId(int arg) {
        return arg;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        ProductViewHolder holder = null;
        // Rows are inflated only when none is offered for reuse. The holder kept in the tag saves
        // the lookups on later binds.
        if (cv == null) {
            holder = new ProductViewHolder();
            cv = inflater.inflate(R.layout.ebuy_ccbgoodsdetail_thumb_grid_item,
                    null);
            holder.nameText = (TextView) cv
                    .findViewById(R.id.ebuy_ccbgoodsdetail_thumb_nametext);
            holder.priceText = (TextView) cv
                    .findViewById(R.id.ebuy_ccbgoodsdetail_thumb_pricetext);
            holder.oldPriceText = (TextView) cv
                    .findViewById(R.id.ebuy_ccbgoodsdetail_thumb_old_pricetext);
            holder.checkBox = (CheckBox) cv
                    .findViewById(R.id.ebuy_ccbgoodsdetail_thumb_item_check_box);
            holder.imageView = (ImageView) cv
                    .findViewById(R.id.ebuy_ccbgoodsdetail_thumb_item_imageview);

            holder.container = (LinearLayout) cv.findViewById(
                    R.id.ebuy_ccbgoodsdetail_thumb_item_container
                    );
            cv.setTag(holder);
        } else {
            holder = (ProductViewHolder) cv.getTag();
        }

        if (products != null && !products.isEmpty()) {
            int size = products.size();
            if (position > size - 1) {
                position = size % position;
            }
            // Overwriting the position on every bind keeps a recycled row pointing at the product
            // it now shows.
            holder.position = position;
            final SmallProduct product = products.get(position);
            holder.nameText.setText(product.getProductName());

            StringBuffer sb = new StringBuffer();
            sb.append(context.getResources().getString(R.string.ebuy_rmb));
            sb.append(product.getProductPrice());
            SpannableStringBuilder ssb = new SpannableStringBuilder(sb
                    .toString());
            // Only the text from index 4 onward is red, so the currency label plus price must be
            // at least four characters long, or setSpan throws IndexOutOfBoundsException.
            ssb.setSpan(new ForegroundColorSpan(Color.RED), 4, sb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceText.setText(ssb);

            // 原价先隐藏
            holder.oldPriceText.setVisibility(View.GONE);
            // 不显示选择的icon
            holder.checkBox.setVisibility(View.GONE);
            // A new listener is made per bind; it reads the holder's position when the click
            // happens, not at bind time.
            holder.container.setOnClickListener(new ProductClickListener(this));
            String imageUrl = null;
            // The size string is "160" when shouldLoadImages is true and "100" otherwise.
            if (CommonUtils.shouldLoadImages()) {
                imageUrl = ImageUrlBuilder.buildSizedImageUrl(
                        product.getPartNumber(), 1,
                        "160");
            } else {
                imageUrl = ImageUrlBuilder.buildSizedImageUrl(
                        product.getPartNumber(), 1,
                        "100");
            }
            // The tag must be set before loading, because the callback locates this view only by
            // matching its tag against the URL.
            holder.imageView.setTag(imageUrl);
            // A non-null result is a cache hit and is resized and rounded right away. A null
            // result shows the placeholder.
            Bitmap bitmap = imageLoader.loadBitmap(true, bitmapCache,
                    imageUrl, new ProductImageCallback(this));
            if (bitmap != null) {
                bitmap = roundCorners(bitmap);
                holder.imageView.setBackgroundDrawable(null);
                holder.imageView.setImageBitmap(bitmap);
                holder.imageView.invalidate();
                holder.imageView.setScaleType(ScaleType.FIT_XY);
            } else {
                setPlaceholder(holder.imageView);
            }
        }
        return cv;
    }
}
