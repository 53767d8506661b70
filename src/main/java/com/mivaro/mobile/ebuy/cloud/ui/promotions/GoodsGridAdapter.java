/*
 * Feeds product cells to a grid; each cell shows a name, a price, a badge bitmap and a thumbnail.
 * The view type picks the item layout and the requested image size. Thumbnails come from a
 * BitmapLoader backed by a URI-keyed cache, and those missing at bind time can still arrive
 * through AdapterImageCallback, which finds the cell by its URI tag. The caller swaps list, grid
 * and cache with updateData and frees the cache through releaseImageCache.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.home.AdvGoodsBean;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.ui.topics.BadgeBitmaps;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;
import com.mivaro.mobile.ebuy.cloud.utils.MyGridView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class GoodsGridAdapter extends BaseAdapter implements Releasable {
    AdvertisingManagerActivity activity;
    List<AdvGoodsBean> goods;
    /**
     * AdapterImageCallback searches this grid for tagged thumbnails. The two-argument constructor
     * leaves it null until updateData sets it.
     */
    MyGridView gridView;
    /**
     * Keyed by image URI; soft references let the runtime reclaim bitmaps under memory pressure.
     * updateData replaces this map with the caller's.
     */
    HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap();
    private int layoutRes;
    private String imageSize;
    private int viewType;
    private BitmapLoader imageLoader;

    public GoodsGridAdapter(AdvertisingManagerActivity activity, int viewType) {
        this.activity = activity;

        this.imageLoader = new BitmapLoader(activity);

        applyViewType(viewType);
    }

    public GoodsGridAdapter(AdvertisingManagerActivity activity, List<AdvGoodsBean> goods,
            MyGridView gridView, int viewType) {
        this.activity = activity;
        this.gridView = gridView;

        this.imageLoader = new BitmapLoader(activity);

        this.goods = goods;

        applyViewType(viewType);
    }

    // Change the view type and apply new layout to item.
    private void applyViewType(int viewType) {
        this.viewType = viewType;
        // Each listed type pairs a layout with two image sizes. The larger one is used when
        // CommonUtils.shouldLoadImages is true; type 4, for example, asks for "400", otherwise
        // "160". Any other type leaves layoutRes at 0 and imageSize null.
        switch (viewType) {
            case 2:
                this.layoutRes = 2130903236;
                if (CommonUtils.shouldLoadImages())
                    this.imageSize = "160";
                else
                    this.imageSize = "100";
                break;
            case 3:
                this.layoutRes = 2130903238;
                if (CommonUtils.shouldLoadImages())
                    this.imageSize = "160";
                else
                    this.imageSize = "100";
                break;
            case 4:
                this.layoutRes = 2130903237;
                if (CommonUtils.shouldLoadImages())
                    this.imageSize = "400";
                else
                    this.imageSize = "160";
                break;
            case 6:
                this.layoutRes = 2130903239;
                if (CommonUtils.shouldLoadImages())
                    this.imageSize = "200";
                else
                    this.imageSize = "120";
                break;
            default:
                break;
        }
    }

    /**
     * Fills one cell from goods[position]. It runs on every getView, recycled cells included, so
     * each branch sets every view it touches.
     */
    private void bindItem(int position, GoodsViewHolder holder) {
        holder.nameView.setText(this.goods.get(position).getProductName());

        String promotionPrice = this.goods.get(position).getProductPrice();
        // A missing, empty or non-positive price hides the price label and shows a fixed text
        // instead. For example, "0" or "-2" takes this branch, while "12.5" shows a formatted
        // price.
        if (promotionPrice == null || "".equals(promotionPrice) || Double.valueOf(promotionPrice) <= 0) {
            holder.priceLabel.setVisibility(View.GONE);
            holder.priceView.setText("\u552e\u7f44");
        } else {
            holder.priceLabel.setVisibility(View.VISIBLE);
            // The price text is a string resource prefix followed by CommonUtils.formatPrice of
            // the raw price string.
            String promotionPriceText = this.activity.getString(2131362156) + CommonUtils.formatPrice(promotionPrice);
            holder.priceView.setText(promotionPriceText);
        }

        String iconText = this.goods.get(position).getPromIcon();
        holder.icon.setImageBitmap(BadgeBitmaps.createBadge(this.activity, iconText, this.viewType));

        // The thumbnail URL is built from the product code and the size chosen by the view type.
        String imageUri = ImageUrlBuilder.buildSizedImageUrl(this.goods.get(position).getProductCode(), 1, this.imageSize);
        if (!"".equals(imageUri)) {
            // This tag links the ImageView to its URI, which is how AdapterImageCallback later
            // finds the cell or misses it once the cell shows another product.
            holder.thumbnail.setTag(imageUri);
            Bitmap bitmap = this.imageLoader.loadBitmap(true, this.imageCache, imageUri, new AdapterImageCallback(this));
            // A non-null return is shown at once. On null the cell gets a default image, and the
            // callback passed above sets the real bitmap if one is delivered for this tag.
            if (bitmap != null) {
                holder.thumbnail.setBackgroundDrawable(null);
                holder.thumbnail.setImageBitmap(bitmap);
                holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);

            } else
                CommonUtils.setDefaultImage(holder.thumbnail, this.activity);
        }

        // A fresh listener on each bind keeps the click target in step with the cell's current
        // position.
        holder.convertView.setOnClickListener(new GoodsClickListener(this, position));
    }

    public void updateData(List<AdvGoodsBean> goodsList, MyGridView gridView, HashMap<String, SoftReference<Bitmap>> imageCache) {
        // List, grid and cache are replaced together before the redraw. From then on, loads and
        // releases use the caller's map.
        this.imageCache = imageCache;
        this.gridView = gridView;
        this.goods = goodsList;

        notifyDataSetChanged();
    }

    @Override
    public void releaseImageCache() {
        // Both constructors set imageLoader; release receives whichever cache map is current.
        if (this.imageLoader != null) {
            this.imageLoader.release(this.imageCache);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the grid can be attached before any data arrives.
        return this.goods == null ? 0 : this.goods.size();
    }

    @Override
    public Object getItem(int position) {
        return this.goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;

        // Subviews are looked up only when a cell is first inflated and are kept in a
        // GoodsViewHolder stored as the view's tag. Recycled views reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(this.layoutRes, null);
            holder = new GoodsViewHolder();
            holder.thumbnail = ((ImageView) convertView.findViewById(R.id.goods_thumbnail));
            holder.nameView = ((TextView) convertView.findViewById(R.id.goods_name));
            holder.priceView = ((TextView) convertView.findViewById(R.id.promotion_price));
            holder.priceLabel = ((TextView) convertView.findViewById(R.id.price_label));
            holder.icon = ((ImageView) convertView.findViewById(R.id.goods_icon));
            holder.convertView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        bindItem(position, holder);

        return convertView;
    }
}
