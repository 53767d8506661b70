/*
 * Feeds a ListView with one product per row, paging product data for categoryId through
 * PromPrdListRequest. viewType picks both the row layout and the image sizes once at construction.
 * Each bind fills the holder's views, draws a slanted badge whose side depends on the layout, and
 * asks the BitmapLoader for the picture. Pictures are tagged with their URL so
 * ProductListImageCallback can deliver late bitmaps. getPageInfo and createRequest share the
 * pageInfo counter, and releaseImageCache frees the bitmap cache.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.api.promotion.PromPrdListRequest;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.Releasable;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ProductListAdapter extends RequestListAdapter implements Releasable {
    /**
     * URL-to-bitmap cache with soft references, so entries can vanish under memory pressure. It is
     * shared with the loader on every bind.
     */
    private final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap();
    private String categoryId;
    GoodsListActivity activity;
    ListView listView;
    private BitmapLoader imageLoader;
    /**
     * Indexed by viewType: 0 selects the large item layout and 1 the small one. Any other viewType
     * would throw ArrayIndexOutOfBoundsException on inflation.
     */
    private int[] layoutIds = new int[]{R.layout.product_list_item_large, R.layout.product_list_item_small};
    /**
     * Decides which side the slanted badge is drawn on.
     */
    private boolean largeLayout = false;
    private String imageSize;
    // [0] = pages loaded so far, [1] = total page count
    private final int[] pageInfo;
    /**
     * Bottom padding applied to each new row view. It stays 0 unless viewType is 0.
     */
    private int padding;
    private int viewType;

    public ProductListAdapter(ListView listView, String categoryId, int viewType, GoodsListActivity activity) {
        super(listView);
        this.activity = activity;
        this.listView = listView;
        this.categoryId = categoryId;
        imageLoader = new BitmapLoader(this.activity);

        // No page counted yet. The total is Integer.MAX_VALUE until getPageInfo reads pagesCount.
        this.pageInfo = new int[]{0, Integer.MAX_VALUE};
        this.viewType = viewType;
        setupImageSize(viewType);
    }

    /**
     * viewType 0 gives padding 20, the large layout flag, and size "400" or "160". Any other value
     * keeps padding 0 and uses size "160" or "100". The larger size of each pair applies when
     * CommonUtils.shouldLoadImages() is true.
     */
    private void setupImageSize(int viewType) {
        if (viewType == 0) {
            this.padding = 20;
            this.largeLayout = true;
            if (CommonUtils.shouldLoadImages())
                this.imageSize = "400";
            else this.imageSize = "160";
        } else {
            if (CommonUtils.shouldLoadImages())
                this.imageSize = "160";
            else this.imageSize = "100";
        }
    }

    @Override
    public View buildItemView(int position, View itemView, ViewGroup parent, StringBuffer buffer) {
        ProductItemHolder holder;

        if (itemView == null) {
            // Layout and padding are applied only at inflation. Both depend on the fixed viewType,
            // so recycled rows already have the right ones.
            itemView = getInflater().inflate(this.layoutIds[this.viewType], null);
            itemView.setPadding(0, 0, 0, this.padding);
            holder = new ProductItemHolder();
            holder.setPicture((ImageView) itemView.findViewById(R.id.iv_list_picture));
            holder.setBadge((ImageView) itemView.findViewById(R.id.iv_list_badge));
            holder.setTitle((TextView) itemView.findViewById(R.id.tv_list_title));
            holder.setPrice((TextView) itemView.findViewById(R.id.tv_list_price));
            holder.setContainer((RelativeLayout) itemView.findViewById(R.id.rl_list_container));
            holder.setPriceLabel((TextView) itemView.findViewById(R.id.tv_list_price_label));

            itemView.setTag(holder);
        } else {
            holder = (ProductItemHolder) itemView.getTag();
        }
        String name = getItemString(position, "productName");
        String price = getItemString(position, "productPrice");
        String tag = getItemString(position, "bigBang");
        String productId = getItemString(position, "productId");
        String searchCode = getItemString(position, "partNumber");

        // Null, empty and non-positive prices hide the label and show the fixed literal text. "0"
        // goes that way and "5" shows the currency string plus the formatted price. A non-numeric
        // price makes Double.valueOf throw NumberFormatException.
        if ((price == null) || ("".equals(price)) || (Double.valueOf(price) <= 0))
        {
            holder.getPriceLabel().setVisibility(View.GONE);
            holder.getPrice().setText("售罄");
        }
        else {
            holder.getPriceLabel().setVisibility(View.VISIBLE);
            String strPrice = this.activity.getString(R.string.rmb) + CommonUtils.formatPrice(price);
            holder.getPrice().setText(strPrice);
        }
        holder.getTitle().setText(name);

        String imageURL;
        // The large layout draws its badge slanted on the left and the small one on the right. The
        // URL is built the same way in both cases from imageSize.
        if (this.largeLayout) {
            Bitmap bitmap = BadgeBitmaps.createSlantedBadgeLeft(this.activity, tag);
            holder.getBadge().setImageBitmap(bitmap);
            imageURL = ImageUrlBuilder.buildSizedImageUrl(searchCode, 1, this.imageSize);

        } else {
            Bitmap bitmap = BadgeBitmaps.createSlantedBadgeRight(this.activity, tag);
            holder.getBadge().setImageBitmap(bitmap);
            imageURL = ImageUrlBuilder.buildSizedImageUrl(searchCode, 1, this.imageSize);

        }
        // Pictures are handled only when the buffer is non-null and the URL is non-empty.
        // Otherwise the view keeps the recycled row's picture and tag.
        if ((buffer != null) && !"".equals(imageURL)) {
            holder.getPicture().setTag(imageURL);
            // A bitmap returned here is shown at once with FIT_XY. Otherwise the default icon
            // shows until the callback fills in the bitmap.
            Bitmap bitmap = this.imageLoader.loadBitmap(true, this.bitmapCache, imageURL, new ProductListImageCallback(this));
            if ((bitmap != null) && !"".equals(imageURL)) {
                holder.getPicture().setBackgroundDrawable(null);
                holder.getPicture().setBackgroundDrawable(new BitmapDrawable(bitmap));
                holder.getPicture().setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                holder.getPicture().setBackgroundDrawable(null);
                holder.getPicture().setBackgroundResource(R.drawable.icon_default);
            }
        }
        // A new listener per bind holds this row's partNumber and productId, so a recycled row
        // opens its current product.
        holder.getContainer().setOnClickListener(new ProductListClickListener(this, searchCode, productId));
        return itemView;
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> result) {
        super.onSuccess(result);
    }

    @Override
    public int[] getPageInfo() {
        // Refreshes the total from pagesCount and returns the adapter's own array.
        this.pageInfo[1] = getPageTotal(this, this.pageInfo, "pagesCount");
        return this.pageInfo;
    }

    @Override
    public String getDataKey() {
        return "productList";
    }

    @Override
    public AsyncRequest createRequest() {
        PromPrdListRequest request = new PromPrdListRequest(new JsonResponseHandler(this));
        // Requests page pageInfo[0] + 1 and then counts it, so the first call sends "1". The
        // counter is advanced before any response arrives.
        request.setPageArgs("" + (this.pageInfo[0] + 1), this.categoryId);
        this.pageInfo[0] += 1;
        return request;
    }

    @Override
    public void releaseImageCache() {
        // The inherited release() runs first, then the loader gets bitmapCache to release.
        release();
        if (this.imageLoader != null)
            this.imageLoader.release(bitmapCache);
    }

}
