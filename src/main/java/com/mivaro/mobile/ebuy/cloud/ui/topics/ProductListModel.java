/*
 * Paged list adapter for a promotion's products, built on ScrollForwardingListener. Each page
 * request advances a page counter. Response rows are bound into one, two or three product cells
 * per list row, a layout that onSortTypeChanged picks before the first row is built. Building the
 * first row also calls GoodsListActivity.setupHeader with the response's actName and actRule.
 * Bitmaps are fetched through a BitmapLoader into a URL-keyed soft-reference cache,
 * ProductImageCallback fills rows whose images arrive later, and releaseImageCache frees the
 * cache.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.api.promotion.PromPrdListRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.Releasable;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.ScrollForwardingListener;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ProductListModel extends ScrollForwardingListener implements Releasable {
    /**
     * Soft references let the garbage collector reclaim bitmaps under memory pressure. The map is
     * handed to recycleBitmaps on release.
     */
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * True until the first row is built. It gates both the one-time header setup and layout
     * changes in onSortTypeChanged.
     */
    private boolean firstLoad = true;
    /**
     * Activity id sent as the second page argument of every request.
     */
    private String categoryId;
    GoodsListActivity activity;
    private BitmapLoader imageLoader;
    ListView listView;
    /**
     * Row layout resource and cell count (1, 2 or 3), both set by onSortTypeChanged. While
     * viewType is 0, buildItemView returns convertView unchanged.
     */
    private int layoutRes;
    private int viewType;
    /**
     * Index 0 is the last requested page number and index 1 the total page count. The total starts
     * at Integer.MAX_VALUE until getPageInfo reads the real count.
     */
    private int[] pageState;

    public ProductListModel(final ListView listView, final String categoryId, final GoodsListActivity activity) {
        super(activity, listView);
        this.activity = activity;
        imageLoader = new BitmapLoader(activity);
        this.listView = listView;
        this.categoryId = categoryId;
        pageState = new int[2];
        pageState[1] = Integer.MAX_VALUE;
    }
    
    /**
     * Single-cell row. It inflates layoutRes and stores a ProductArrayHolder as the view tag, so
     * recycled rows skip findViewById; it then binds item pos into slot 0.
     */
    private View createItemView(int pos, View convertView) {
        ProductArrayHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            holder = new ProductArrayHolder(this);
            holder.getPictures()[0] = (ImageView) convertView.findViewById(R.id.image);
            holder.getBadges()[0] = (ImageView) convertView.findViewById(R.id.imageBadge);
            holder.getTitles()[0] = (TextView) convertView.findViewById(R.id.text);
            holder.getPrices()[0] = (TextView) convertView.findViewById(R.id.textPrice);
            holder.getPriceLabels()[0] = (TextView) convertView.findViewById(R.id.textPurchasePrice);
            holder.getContainers()[0] = (RelativeLayout) convertView.findViewById(R.id.layout1);
            convertView.setTag(holder);
        } else {
            holder = (ProductArrayHolder) convertView.getTag();
        }
        bindItem(pos, holder, 0);
        return convertView;
    }
    
    /**
     * Fills slot idx of the holder from response row pos with the title, the price or sold-out
     * text, the badge, the image and a click handler.
     */
    private void bindItem(int pos, ProductArrayHolder holder, int idx) {
        final String title = getContentString(pos, "productName");
        final String unitPrice = getContentString(pos, "productPrice");
        final String bigBang = getContentString(pos, "bigBang");
        final String productId = getContentString(pos, "productId");
        final String productCode = getContentString(pos, "partNumber");
        // The price text is the currency string followed by formatPrice of the raw price, and it
        // is built even when the item turns out to be sold out.
        final String price = new StringBuilder(activity.getString(R.string.RMB)).append(CommonUtils.formatPrice(unitPrice)).toString();
        holder.getTitles()[idx].setText(title);
        // A null, empty or non-positive price counts as sold out: the purchase label is hidden and
        // the sold-out text is shown. A non-numeric price makes Double.valueOf throw
        // NumberFormatException.
        if (unitPrice == null || "".equals(unitPrice) || Double.valueOf(unitPrice) <= 0.00d) {
        	holder.getPriceLabels()[idx].setVisibility(View.GONE);
        	holder.getPrices()[idx].setText("售罄");
        } else {
        	holder.getPrices()[idx].setText(price);
        }
        // The triple-row layout never looks up badge views, so its slots stay null and are skipped
        // here.
        if (holder.getBadges()[idx] != null) {
        	holder.getBadges()[idx].setImageBitmap(BadgeBitmaps.createTwoPartBadge(activity, bigBang));
        }
        String imageURL = null;
        // shouldLoadImages selects which size argument goes to buildSizedImageUrl.
        if (CommonUtils.shouldLoadImages()) {
        	imageURL = ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "200");
        } else {
        	imageURL = ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "120");
        }
        LogUtil.logMessage3(this, "imageURL=====>"+imageURL);
        if (imageURL != null) {
            // Tagging the image view with its URL lets ProductImageCallback find this view when
            // the download finishes.
            holder.getPictures()[idx].setTag(imageURL);
            Bitmap bitmap = imageLoader.loadBitmap(true, imageCache, imageURL, new ProductImageCallback(this));
            // A bitmap returned right away is shown at once; on null the placeholder stays until
            // ProductImageCallback replaces it.
            if (bitmap != null && !"".equals(imageURL)) {
                holder.getPictures()[idx].setBackgroundDrawable(null);
                holder.getPictures()[idx].setBackgroundDrawable(new BitmapDrawable(bitmap));
                holder.getPictures()[idx].setScaleType(ScaleType.FIT_CENTER);
            } else {
                // Clearing the foreground bitmap and resetting the background keeps a recycled
                // cell from showing the previous product's image.
                holder.getPictures()[idx].setImageBitmap(null);
                holder.getPictures()[idx].setBackgroundResource(R.drawable.picture_defult_max);
                holder.getPictures()[idx].setScaleType(ScaleType.FIT_CENTER);
            }
        }
        // A new listener is set on each bind, so a recycled cell opens the product it currently
        // shows.
        holder.getContainers()[idx].setOnClickListener(new CargoDetailClickListener(this, productCode, productId));
    }

    /**
     * Two cells per list row: row pos shows items pos*2 and pos*2+1, so row 3 shows items 6 and 7.
     * A cell past getRawCount is made INVISIBLE rather than GONE, so it keeps its place in the
     * layout; with 7 items, row 3 shows only item 6.
     */
    private View createDoubleRow(int pos, View convertView) {
        int firstIndex = pos * 2;
        int secondIndex = pos * 2 + 1;
        ProductArrayHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            holder = new ProductArrayHolder(this);
            holder.getPictures()[0] = (ImageView) convertView.findViewById(R.id.image1);
            holder.getBadges()[0] = (ImageView) convertView.findViewById(R.id.imageBadge1);
            holder.getTitles()[0] = (TextView) convertView.findViewById(R.id.text1);
            holder.getPrices()[0] = (TextView) convertView.findViewById(R.id.textPrice1);
            holder.getPriceLabels()[0] = (TextView) convertView.findViewById(R.id.textPurchasePrice1);
            holder.getContainers()[0] = (RelativeLayout) convertView.findViewById(R.id.layout_1);
            holder.getPictures()[1] = (ImageView) convertView.findViewById(R.id.image2);
            holder.getBadges()[1] = (ImageView) convertView.findViewById(R.id.imageBadge2);
            holder.getTitles()[1] = (TextView) convertView.findViewById(R.id.text2);
            holder.getPrices()[1] = (TextView) convertView.findViewById(R.id.textPrice2);
            holder.getPriceLabels()[1] = (TextView) convertView.findViewById(R.id.textPurchasePrice2);
            holder.getContainers()[1] = (RelativeLayout) convertView.findViewById(R.id.layout_2);
            convertView.setTag(holder);
        } else {
            holder = (ProductArrayHolder) convertView.getTag();
        }
        if (firstIndex < getRawCount()) {
            holder.getContainers()[0].setVisibility(View.VISIBLE);
            bindItem(firstIndex, holder, 0);
        } else {
        	holder.getContainers()[0].setVisibility(View.INVISIBLE);
        }
        if (secondIndex < getRawCount()) {
        	holder.getContainers()[1].setVisibility(View.VISIBLE);
            bindItem(secondIndex, holder, 1);
        } else {
        	holder.getContainers()[1].setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Same scheme with three cells: row pos covers items pos*3 to pos*3+2. With 8 items, row 2
     * shows items 6 and 7 and hides the third cell. No badge views are looked up for this layout.
     */
    private View createTripleRow(int pos, View convertView) {
        int firstIndex = pos * 3;
        int secondIndex = pos * 3 + 1;
        int thirdIndex = pos * 3 + 2;
        ProductArrayHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            holder = new ProductArrayHolder(this);
            holder.getPictures()[0] = (ImageView) convertView.findViewById(R.id.image1);
            holder.getTitles()[0] = (TextView) convertView.findViewById(R.id.text1);
            holder.getPrices()[0] = (TextView) convertView.findViewById(R.id.textPrice1);
            holder.getPriceLabels()[0] = (TextView) convertView.findViewById(R.id.textPurchasePrice1);
            holder.getContainers()[0] = (RelativeLayout) convertView.findViewById(R.id.layout_1);
            holder.getPictures()[1] = (ImageView) convertView.findViewById(R.id.image2);
            holder.getTitles()[1] = (TextView) convertView.findViewById(R.id.text2);
            holder.getPrices()[1] = (TextView) convertView.findViewById(R.id.textPrice2);
            holder.getPriceLabels()[1] = (TextView) convertView.findViewById(R.id.textPurchasePrice2);
            holder.getContainers()[1] = (RelativeLayout) convertView.findViewById(R.id.layout_2);
            holder.getPictures()[2] = (ImageView) convertView.findViewById(R.id.image3);
            holder.getTitles()[2] = (TextView) convertView.findViewById(R.id.text3);
            holder.getPrices()[2] = (TextView) convertView.findViewById(R.id.textPrice3);
            holder.getPriceLabels()[2] = (TextView) convertView.findViewById(R.id.textPurchasePrice3);
            holder.getContainers()[2] = (RelativeLayout) convertView.findViewById(R.id.layout_3);
            convertView.setTag(holder);
        } else {
            holder = (ProductArrayHolder) convertView.getTag();
        }
        if (firstIndex < getRawCount()) {
        	holder.getContainers()[0].setVisibility(View.VISIBLE);
            bindItem(firstIndex, holder, 0);
        } else {
        	holder.getContainers()[0].setVisibility(View.INVISIBLE);
        }
        if (secondIndex < getRawCount()) {
        	holder.getContainers()[1].setVisibility(View.VISIBLE);
            bindItem(secondIndex, holder, 1);
        } else {
        	holder.getContainers()[1].setVisibility(View.INVISIBLE);
        }
        if (thirdIndex < getRawCount()) {
        	holder.getContainers()[2].setVisibility(View.VISIBLE);
            bindItem(thirdIndex, holder, 2);
        } else {
        	holder.getContainers()[2].setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    /**
     * On the first call only, it reads actName and actRule from the response header data and
     * passes them to setupHeader as title and description. Clearing firstLoad also freezes the
     * layout choice in onSortTypeChanged.
     */
    private void showFootLoading() {
    	if (firstLoad) {
            Map<String, JSONDataHolder> heads = getHeaderData();
            String descText = heads.get("actName").getString();
            String desc = heads.get("actRule").getString();
            activity.setupHeader(descText,desc);
			firstLoad = false;
		}
    }

    @Override
    public View buildItemView(final int pos, View convertView, final ViewGroup parent, String[] columns) {
        // Called for each list row; only the first call sets up the header. viewType picks the row
        // builder, and any other value, including the initial 0, returns convertView untouched.
        showFootLoading();
        switch (viewType) {
            case 1:
                convertView = createItemView(pos, convertView);
                break;
            case 2:
                convertView = createDoubleRow(pos, convertView);
                break;
            case 3:
                convertView = createTripleRow(pos, convertView);
                break;
        }
        return convertView;
    }

    @Override
    public void onSortTypeChanged(int sortBy) {
        // Ignored once the first row has been built, so recycled rows keep holders that match the
        // layout. Values 0 and 1 choose single-cell layouts, 2 the double row and 3 the triple
        // row; any other value keeps the current choice.
        if (firstLoad) {
            switch (sortBy) {
                case 0:
                    viewType = 1;
                    layoutRes = R.layout.product_row_left;
                    break;
                case 1:
                    viewType = 1;
                    layoutRes = R.layout.product_row_right;
                    break;
                case 2:
                    viewType = 2;
                    layoutRes = R.layout.product_row_double1;
                    break;
                case 3:
                    viewType = 3;
                    layoutRes = R.layout.product_row_triple1;
                default:
                    break;
            }
        }
    }
    
	
    @Override
    public void updateEmptyView(int resourceID, int showText, int showIcon) {
    	if (R.string.media_error == resourceID) {//未请求到数据时，把loading图标和提示文字隐藏掉
    		super.updateEmptyView(R.string.empty_loading, View.GONE, View.GONE);
    	}else {
			super.updateEmptyView(resourceID, showText, showIcon);
		}
    }
    @Override
    public void onError(int errorCode, String message) {
        // Every error, whatever its code or message, becomes empty message 9 on the inherited
        // handler.
        handler.sendEmptyMessage(9);
    }
    @Override
    public int[] getPageInfo() {
        // Refreshes the total from the response's pagesCount field through readPageCount; index 0
        // stays as createPageRequest left it.
        pageState[1] = readPageCount(this, pageState, "pagesCount");
        return pageState;
    }

	@Override
	public String getListKey() {
		// Response key under which the product rows are expected.
		return "productList";
	}

	@Override
	public AsyncRequest createPageRequest() {
		final JsonResponseHandler handler = new JsonResponseHandler(this);
		final PromPrdListRequest request = new PromPrdListRequest(handler);
		// Asks for the page after the last requested one, sent as a string, then advances the
		// counter. The first call requests page 1 and leaves pageState[0] at 1.
		request.setPageArgs("" + (pageState[0] + 1), categoryId);
		pageState[0] = pageState[0] + 1;
		return request;
	}
	
    @Override
    public void releaseImageCache() {
        // Runs the inherited release first, then passes the bitmap cache to the loader for
        // recycling.
        this.release();
        if(this.imageLoader != null)
            this.imageLoader.recycleBitmaps(imageCache);
    }

}
