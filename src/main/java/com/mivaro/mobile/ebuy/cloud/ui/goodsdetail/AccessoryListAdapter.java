/*
 * Feeds AddShopCartActivity's accessoryList into a list view, reading the activity's list on every
 * call rather than keeping a copy. Each row inflates the thumbnail grid item once and keeps its
 * child views in an AccessoryViewHolder stored as the row's tag. Binding fills the name and
 * prices, restores the checkbox from the product's string state and attaches fresh check and
 * detail listeners. Images come from a BitmapLoader backed by a URL-keyed soft-reference cache. A
 * cached hit is shown at once; otherwise a placeholder is shown that AccessoryImageCallback can
 * replace.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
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
import com.mivaro.mobile.ebuy.cloud.model.AccessoryProduct;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;
import com.mivaro.mobile.ebuy.cloud.utils.MyListView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 配件信息适配
 * 
 */
class AccessoryListAdapter extends BaseAdapter {
    final AddShopCartActivity activity;
    Context context;

    private LayoutInflater inflater;
    private BitmapLoader imageLoader;
    MyListView listView;
    /**
     * Soft references let the runtime reclaim thumbnails under memory pressure. The map is passed
     * to imageLoader on every load and again by recycleCache.
     */
    private final Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    public AccessoryListAdapter(AddShopCartActivity activity,Context context, MyListView listView) {
        super();
        this.activity = activity;
        this.context = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(this.context);
        this.imageLoader = new BitmapLoader(context);
    }

    /**
     * Loads the raw placeholder drawable and rounds it like a real image. Unlike loaded images,
     * which use FIT_XY, it is centered without being enlarged.
     */
    private void setPlaceholder(ImageView productImageView) {
        Bitmap d = CommonUtils
                .loadRawBitmap(R.drawable.ebuy_bg_zhanwei, context);
        d = activity.roundBitmap(d);
        productImageView.setBackgroundDrawable(null);
        productImageView.setImageBitmap(d);
        productImageView.invalidate();
        productImageView.setScaleType(ScaleType.CENTER_INSIDE);
    }

    /**
     * Hands this adapter's cache to the loader so it can release the bitmaps held there.
     */
    public void recycleCache() {
        if (imageLoader != null) {
            imageLoader.recycleBitmaps(bitmapCache);
        }
    }

    @Override
    public int getCount() {
        return activity.accessoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.accessoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        AccessoryViewHolder holder = null;
        // A null convertView means no row is offered for reuse, so the layout is inflated and its
        // views are looked up once. Recycled rows get their holder back from the tag.
        if (cv == null) {
            holder = new AccessoryViewHolder();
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
            holder = (AccessoryViewHolder) cv.getTag();
        }
        int size = activity.accessoryList.size();
        
        if (activity.accessoryList != null && size > 0) {
            if (position > size - 1) {
                position = size % position;
            }

            final AccessoryProduct product = activity.accessoryList.get(position);
            holder.nameText.setText(product.getProductName());

            StringBuffer sbPackage = new StringBuffer();
            sbPackage.append(activity.getResources().getString(R.string.ebuy_rmb));
            sbPackage.append(product.getPackagePrice());
            SpannableStringBuilder ssbPackage = new SpannableStringBuilder(
                    sbPackage.toString());
            // Only the characters from index 4 to the end turn red. The currency label plus
            // package price must therefore be at least four characters long, or setSpan throws
            // IndexOutOfBoundsException.
            ssbPackage.setSpan(new ForegroundColorSpan(Color.RED), 4,
                    sbPackage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceText.setText(ssbPackage);

            StringBuffer sb = new StringBuffer();
            sb.append(activity.getResources().getString(R.string.ebuy_yuanjia));
            sb.append(product.getEgoPrice());
            SpannableString sst = new SpannableString(sb.toString());
            sst.setSpan(new StrikethroughSpan(), 0, sb.toString().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.oldPriceText.setTextColor(Color.GRAY);
            holder.oldPriceText.setText(sst);

            holder.checkBox.setVisibility(View.VISIBLE);
            
            // Boolean.parseBoolean accepts only "true", in any letter case, so a null or any other
            // state leaves the box unchecked. AccessoryCheckListener writes back the same
            // "true"/"false" form.
            boolean isChecked = Boolean.parseBoolean(activity.accessoryList
                    .get(position).getCheckedState());
            holder.checkBox.setChecked(isChecked);
            
            // New listeners are created on every bind because rows are recycled. Keeping the old
            // ones would make a reused row act on the product it showed before.
            holder.checkBox.setOnClickListener(new AccessoryCheckListener(this,product,size));
            
            holder.container.setOnClickListener(new AccessoryDetailClickListener(this,product));

            // The size string passed with the part number is "160" when shouldLoadImages is true
            // and "100" otherwise.
            String imageUrl = null;
            if (CommonUtils.shouldLoadImages()) {
                imageUrl = ImageUrlBuilder.buildSizedImageUrl(
                        product.getPartNumber(), 1,
                        "160");
            } else {
                imageUrl = ImageUrlBuilder.buildSizedImageUrl(
                        product.getPartNumber(), 1,
                        "100");
            }
            // The URL is set as the tag before loading so the callback can find this view with
            // findViewWithTag. Once a recycled row is retagged, a late callback for its old URL no
            // longer matches it.
            holder.imageView.setTag(imageUrl);
            // A non-null result is shown immediately. A null result falls back to the placeholder.
            Bitmap bitmap = imageLoader.loadBitmap(true, bitmapCache,
                    imageUrl, new AccessoryImageCallback(this));
            if (bitmap != null) {
                bitmap = activity.roundBitmap(bitmap);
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
