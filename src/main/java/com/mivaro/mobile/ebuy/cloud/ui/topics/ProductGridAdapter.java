/*
 * Feeds a ListView with rows of three products, paging product data for categoryId through
 * PromPrdListRequest. The row at position p binds items 3p, 3p+1 and 3p+2 through bindProduct, and
 * cells past the end of the data are hidden. Pictures come from a BitmapLoader with a URL-keyed
 * soft-reference cache. Each picture view is tagged with its URL so ProductGridImageCallback can
 * find it later, and ProductGridClickListener opens the detail screen for a tapped cell. pageInfo
 * is shared between getPageInfo, which refreshes the total, and createPageRequest, which advances
 * the page counter.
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
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.api.promotion.PromPrdListRequest;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.Releasable;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.ScrollForwardingListener;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ProductGridAdapter extends ScrollForwardingListener implements Releasable {
    /**
     * Bitmaps keyed by image URL, held softly so the garbage collector can reclaim them when
     * memory is short. The map is passed to the loader on each bind and to imageLoader.release
     * when the adapter is released.
     */
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap();
    private String categoryId;
    /**
     * Package-private so ProductGridClickListener can use the activity and
     * ProductGridImageCallback can search listView by tag.
     */
    GoodsListActivity activity;
    private BitmapLoader imageLoader;
    ListView listView;
    // [0] = pages loaded so far, [1] = total page count
    private int[] pageInfo;

    public ProductGridAdapter(ListView listView, String categoryId, GoodsListActivity activity) {
        super(activity, listView);
        this.activity = activity;
        this.imageLoader = new BitmapLoader(activity);
        this.listView = listView;
        // Three items per row. itemStrings, an inherited field, gets one slot per column.
        this.columns = 3;
        this.itemStrings = new String[this.columns];
        this.categoryId = categoryId;
        // Starts with no pages counted. The total is Integer.MAX_VALUE until getPageInfo stores
        // the pagesCount value.
        this.pageInfo = new int[]{0, Integer.MAX_VALUE};
    }

    /**
     * Binds one product into the given slot (0..2) of a triple row; position is the raw item index, not
     * the row index.
     */
    private void bindProduct(int position, String[] strings, TripleProductHolder holder, int slot) {
        String name = getContentString(position, "productName");
        String price = getContentString(position, "productPrice");
        String productId = getContentString(position, "productId");
        String searchCode = getContentString(position, "partNumber");
        // Computed for every product but used only when the price parses above zero.
        String strPrice = this.activity.getString(R.string.rmb) + CommonUtils.formatPrice(price);
        holder.getNames()[slot].setText(name);
        // Null, empty and non-positive prices take the first branch: "0" hides the label and shows
        // the fixed literal text, while "9.9" shows the currency string followed by the formatted
        // price. A non-numeric string makes Double.valueOf throw NumberFormatException.
        if ((price == null) || ("".equals(price)) || (Double.valueOf(price) <= 0))
        {
            // Here the roles differ from the pair layout: getPriceLabels() holds tv_price_label,
            // which is hidden, and getPrices() holds tv_product_price, which receives the text.
            holder.getPriceLabels()[slot].setVisibility(View.GONE);
            holder.getPrices()[slot].setText("售罄");
        }
        else {
            holder.getPriceLabels()[slot].setVisibility(View.VISIBLE);
            holder.getPrices()[slot].setText(strPrice);
        }
        String imageURL;
        // Uses size "160" when CommonUtils.shouldLoadImages() is true and "100" otherwise. No
        // badge is drawn in this layout.
        if (CommonUtils.shouldLoadImages()) {
            imageURL = ImageUrlBuilder.buildSizedImageUrl(searchCode, 1, "160");

        } else {
            imageURL = ImageUrlBuilder.buildSizedImageUrl(searchCode, 1, "100");
        }
        LogUtil.logMessage3(this, "imageURL=====>" + imageURL);
        // With null row strings the picture view is left as the recycled row had it.
        if (strings != null) {
            // The URL tag lets the callback find this view. A recycled view gets the new URL, so a
            // bitmap still arriving for its old URL will not land here.
            holder.getPictures()[slot].setTag(imageURL);
            // A cached or immediate bitmap is shown now. Otherwise the default icon is shown until
            // the callback sets the real picture.
            Bitmap bitmap = this.imageLoader.loadBitmap(true, this.imageCache, imageURL, new ProductGridImageCallback(this));
            if ((bitmap != null) && !"".equals(imageURL)) {
                holder.getPictures()[slot].setBackgroundDrawable(null);
                holder.getPictures()[slot].setBackgroundDrawable(new BitmapDrawable(bitmap));
                holder.getPictures()[slot].setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                // The image is drawn as a background, so the foreground bitmap is cleared to keep
                // it from hiding the default icon.
                holder.getPictures()[slot].setImageBitmap(null);
                holder.getPictures()[slot].setBackgroundResource(R.drawable.icon_default);
                holder.getPictures()[slot].setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        // Rebuilt on each bind so the listener holds the partNumber and productId of the item
        // currently in this slot.
        holder.getContainers()[slot].setOnClickListener(new ProductGridClickListener(this, searchCode, productId));
    }

    @Override
    public View buildItemView(int position, View itemView, ViewGroup parent, String[] itemStrings) {
        TripleProductHolder holder;
        // Row 2 covers items 6, 7 and 8. With 7 items loaded, only the first cell of that row is
        // filled and the other two are hidden.
        int firstIndex = position * 3;
        int secondIndex = position * 3 + 1;
        int thirdIndex = position * 3 + 2;
        // Views are inflated and looked up only for a new row view. The holder rides in the view's
        // tag for reuse.
        if (itemView == null) {
            itemView = this.inflater.inflate(R.layout.product_grid_item_triple, null);
            holder = new TripleProductHolder();
            holder.getPictures()[0] = (ImageView) itemView.findViewById(R.id.iv_product_picture);
            holder.getNames()[0] = (TextView) itemView.findViewById(R.id.tv_product_title);
            holder.getPrices()[0] = (TextView) itemView.findViewById(R.id.tv_product_price);
            holder.getPriceLabels()[0] = (TextView) itemView.findViewById(R.id.tv_price_label);
            holder.getContainers()[0] = (RelativeLayout) itemView.findViewById(R.id.rl_product_container_1);
            holder.getPictures()[1] = (ImageView) itemView.findViewById(R.id.iv_product_picture2);
            holder.getNames()[1] = (TextView) itemView.findViewById(R.id.tv_product_title2);
            holder.getPrices()[1] = (TextView) itemView.findViewById(R.id.tv_product_price2);
            holder.getPriceLabels()[1] = (TextView) itemView.findViewById(R.id.tv_price_label2);
            holder.getContainers()[1] = (RelativeLayout) itemView.findViewById(R.id.rl_product_container_2);
            holder.getPictures()[2] = (ImageView) itemView.findViewById(R.id.iv_product_picture3);
            holder.getNames()[2] = (TextView) itemView.findViewById(R.id.tv_product_title3);
            holder.getPrices()[2] = (TextView) itemView.findViewById(R.id.tv_product_price3);
            holder.getPriceLabels()[2] = (TextView) itemView.findViewById(R.id.tv_price_label3);
            holder.getContainers()[2] = (RelativeLayout) itemView.findViewById(R.id.rl_product_container_3);
            itemView.setTag(holder);
        } else {
            holder = (TripleProductHolder) itemView.getTag();
        }
        // Each slot's visibility is set on every bind because recycled rows may carry hidden
        // cells. INVISIBLE keeps the cell's space so the remaining cells keep their positions.
        if (firstIndex < getRawCount()) {
            holder.getContainers()[0].setVisibility(View.VISIBLE);
            bindProduct(firstIndex, itemStrings, holder, 0);
        } else {
            holder.getContainers()[0].setVisibility(View.INVISIBLE);
        }
        if (secondIndex < getRawCount()) {
            holder.getContainers()[1].setVisibility(View.VISIBLE);
            bindProduct(secondIndex, itemStrings, holder, 1);
        } else {
            holder.getContainers()[1].setVisibility(View.INVISIBLE);
        }
        if (thirdIndex < getRawCount()) {
            holder.getContainers()[2].setVisibility(View.VISIBLE);
            bindProduct(thirdIndex, itemStrings, holder, 2);
        } else {
            holder.getContainers()[2].setVisibility(View.INVISIBLE);
        }
        return itemView;
    }

    @Override
    public void updateEmptyView(int titleResId, int progressVisibility, int buttonVisibility) {
        // The offline message is swapped for the retry text, with both visibility arguments forced
        // to View.GONE.
        if (R.string.offline == titleResId)
            super.updateEmptyView(R.string.sure_to_retry, View.GONE, View.GONE);
        else
            super.updateEmptyView(titleResId, progressVisibility, buttonVisibility);
    }

    @Override
    public int[] getPageInfo() {
        // Refreshes the total from pagesCount and returns the live array rather than a copy.
        this.pageInfo[1] = readPageCount(this, this.pageInfo, "pagesCount");
        return this.pageInfo;
    }

    @Override
    public String getListKey() {
        // Matches the key used by the other product adapters in this package.
        return "productList";
    }

    @Override
    public AsyncRequest createPageRequest() {
        PromPrdListRequest request = new PromPrdListRequest(new JsonResponseHandler(this));
        // Requests page pageInfo[0] + 1, then bumps the counter, so successive calls send "1",
        // "2", "3". The count rises when the request is built, not when it succeeds.
        request.setPageArgs("" + (this.pageInfo[0] + 1), this.categoryId);
        this.pageInfo[0] += 1;
        return request;
    }

    @Override
    public void releaseImageCache() {
        // Inherited release() runs first, then the loader gets the bitmap cache to release.
        release();
        if (this.imageLoader != null)
            this.imageLoader.release(this.imageCache);
    }

}
