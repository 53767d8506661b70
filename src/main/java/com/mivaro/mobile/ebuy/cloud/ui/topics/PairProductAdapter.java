/*
 * Feeds a ListView with rows that each show two products side by side, paging product data for
 * categoryId through PromPrdListRequest. The row at position p binds items 2p and 2p+1 through
 * bindProduct, and a cell is hidden when the loaded data runs out. Pictures come from a
 * BitmapLoader backed by a URL-keyed soft-reference cache. Each picture view is tagged with its
 * URL so that PairProductImageCallback can find it when a bitmap arrives, and
 * PairProductClickListener opens the detail screen for a tapped cell. getPageInfo reads the page
 * counter in pageInfo and createPageRequest advances it.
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

public class PairProductAdapter extends ScrollForwardingListener implements Releasable {
    /**
     * Bitmaps keyed by image URL. Soft references let the garbage collector reclaim them under
     * memory pressure, so an entry can be cleared between binds. The map goes to the loader on
     * every bind and to imageLoader.release in releaseImageCache.
     */
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap();
    private String categoryId;
    /**
     * Package-private so PairProductClickListener can reach the activity and
     * PairProductImageCallback can search listView for tagged views.
     */
    GoodsListActivity activity;
    private BitmapLoader imageLoader;
    ListView listView;
    // [0] = pages loaded so far, [1] = total page count
    private int pageInfo[];

    public PairProductAdapter(ListView listView, String categoryId, GoodsListActivity activity)
    {
        super(activity, listView);
        this.activity = activity;
        this.imageLoader = new BitmapLoader(activity);
        this.listView = listView;
        // Two items per row. columns and itemStrings are inherited fields, and itemStrings gets
        // one slot per column.
        this.columns = 2;
        this.itemStrings = new String[this.columns];
       this.categoryId = categoryId;
        // No pages requested yet. The total stays at Integer.MAX_VALUE until getPageInfo stores
        // the value read for pagesCount.
        this.pageInfo = new int[]{0, Integer.MAX_VALUE};
    }

    /**
     * Binds one product into the given slot (0 or 1) of a pair row; position is the raw item
     * index.
     */
    private void bindProduct(int position, String[] strings, ItemViewHolder holder, int slot) {
        String name = getContentString(position, "productName");
        String price = getContentString(position, "productPrice");
        String tag = getContentString(position, "bigBang");
        String productId = getContentString(position, "productId");
        String searchCode = getContentString(position, "partNumber");
        // Built before the price is checked, but shown only in the branch where the price parses
        // to a positive number.
        String strPrice = this.activity.getString(R.string.rmb) + CommonUtils.formatPrice(price);
        holder.getTitles()[slot].setText(name);
        // A null, empty or non-positive price hides the label and puts the fixed literal text
        // where the amount would go. For example, "0" or "-1" takes this branch and "12.5" takes
        // the other. A non-numeric string makes Double.valueOf throw NumberFormatException.
        if ((price == null) || ("".equals(price)) || (Double.valueOf(price) <= 0))
        {
            // getPrices() holds the tv_price_label views and getSubtitles() holds the
            // tv_product_price views, so the label is hidden while the amount field gets the text.
            holder.getPrices()[slot].setVisibility(View.GONE);
            holder.getSubtitles()[slot].setText("售罄");
        }
        else {
            holder.getPrices()[slot].setVisibility(View.VISIBLE);
            holder.getSubtitles()[slot].setText(strPrice);
        }
        // The badge is rebuilt from bigBang on every bind, so a recycled row does not keep the
        // previous product's badge.
        Bitmap badge = BadgeBitmaps.createTwoPartBadge(this.activity, tag);
        holder.getPictureOverlays()[slot].setImageBitmap(badge);
        String imageURL;
        // Uses size "200" when CommonUtils.shouldLoadImages() is true and "120" otherwise, with
        // the same partNumber and the same second argument 1.
        if (CommonUtils.shouldLoadImages()) {
           imageURL = ImageUrlBuilder.buildSizedImageUrl(searchCode, 1, "200");

      } else {
       imageURL = ImageUrlBuilder.buildSizedImageUrl(searchCode, 1, "120");
        }
       LogUtil.logMessage3(this,"imageURL=====>"+imageURL);
        // Pictures are touched only when the row strings are non-null. Otherwise the picture view
        // keeps whatever the recycled row last showed, including its old tag.
        if (strings != null) {
            // The URL tag is set before loading so the callback can find this view later.
            // Re-tagging a recycled view also means a late bitmap for its previous URL no longer
            // matches it.
            holder.getPictures()[slot].setTag(imageURL);
        // A non-null result is shown at once. On null, the default icon stands in until the
        // callback places the delivered bitmap.
        Bitmap bitmap = this.imageLoader.loadBitmap(true, this.imageCache, imageURL, new PairProductImageCallback(this));
            if ((bitmap != null) && !"".equals(imageURL)) {
                holder.getPictures()[slot].setBackgroundDrawable(null);
                holder.getPictures()[slot].setBackgroundDrawable(new BitmapDrawable(bitmap));
                holder.getPictures()[slot].setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                // The picture is drawn as a background, so the foreground bitmap is cleared here.
                // A leftover foreground image would cover the default icon.
                holder.getPictures()[slot].setImageBitmap(null);
        holder.getPictures()[slot].setBackgroundResource(R.drawable.icon_default);
           holder.getPictures()[slot].setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        // A new listener per bind carries this slot's partNumber as the product code, plus
        // productId, so a recycled cell opens the product it now shows.
        holder.getContainers()[slot].setOnClickListener(new PairProductClickListener(this, searchCode, productId));
    }

    @Override
    public View buildItemView(int position, View itemView, ViewGroup parent, String[] itemStrings) {
        ItemViewHolder holder;
        // Row 3 covers items 6 and 7. With 7 items loaded, index 7 fails the check below and that
        // row's second cell is hidden.
        int firstIndex = position * 2;
        int secondIndex = position * 2 + 1;
        // The layout is inflated and its views are looked up once per row view. The holder is
        // stored in the view's tag so recycled rows skip findViewById.
        if (itemView == null) {
            itemView = this.inflater.inflate(R.layout.product_grid_item_pair, null);
            holder = new ItemViewHolder();
            holder.getPictures()[0] = (ImageView) itemView.findViewById(R.id.iv_product_picture);
            holder.getPictureOverlays()[0] = (ImageView) itemView.findViewById(R.id.iv_product_badge);
            holder.getTitles()[0] = (TextView) itemView.findViewById(R.id.tv_product_title);
            holder.getSubtitles()[0] = (TextView) itemView.findViewById(R.id.tv_product_price);
            holder.getPrices()[0] = (TextView) itemView.findViewById(R.id.tv_price_label);
            holder.getContainers()[0] = (RelativeLayout) itemView.findViewById(R.id.rl_product_container_1);
            holder.getPictures()[1] = (ImageView) itemView.findViewById(R.id.iv_product_picture2);
            holder.getPictureOverlays()[1] = (ImageView) itemView.findViewById(R.id.iv_product_badge2);
            holder.getTitles()[1] = (TextView) itemView.findViewById(R.id.tv_product_title2);
            holder.getSubtitles()[1] = (TextView) itemView.findViewById(R.id.tv_product_price2);
            holder.getPrices()[1] = (TextView) itemView.findViewById(R.id.tv_price_label2);
            holder.getContainers()[1] = (RelativeLayout) itemView.findViewById(R.id.rl_product_container_2);
            itemView.setTag(holder);
        }else {
            holder = (ItemViewHolder)itemView.getTag();
        }
        // Visibility is reset on every bind because a recycled row may have had a hidden cell.
        // INVISIBLE rather than GONE keeps the empty cell's space in the row.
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
        return itemView;
    }

    @Override
    public void updateEmptyView(int footerText, int footerContainerVisibility, int footerTextVisibility) {
        // The offline message becomes the retry text, with both visibility arguments forced to
        // View.GONE.
        if (R.string.offline == footerText)
            super.updateEmptyView(R.string.sure_to_retry, View.GONE, View.GONE);
        else
            super.updateEmptyView(footerText, footerContainerVisibility, footerTextVisibility);
    }

    @Override
    public int[] getPageInfo() {
        // Re-reads pagesCount on each call and returns the adapter's own array, so a caller that
        // writes into it changes the paging state here.
        this.pageInfo[1] = readPageCount(this, this.pageInfo, "pagesCount");
        return this.pageInfo;
    }

    @Override
    public String getListKey() {
        // The same key the other product adapters in this package return for their data.
        return "productList";
    }

    @Override
    public AsyncRequest createPageRequest() {
        PromPrdListRequest request = new PromPrdListRequest(new JsonResponseHandler(this));
        // Asks for the page after the last one counted, then counts it. The first call sends "1"
        // and leaves pageInfo[0] at 1. The counter moves when the request is built, before any
        // response arrives.
        request.setPageArgs("" + (this.pageInfo[0] + 1), this.categoryId);
        this.pageInfo[0] += 1;
        return request;
    }

    @Override
    public void releaseImageCache() {
        // The inherited release() runs before the bitmap cache is handed to the loader.
        release();
        if (this.imageLoader != null)
            this.imageLoader.release(this.imageCache);
    }
}
