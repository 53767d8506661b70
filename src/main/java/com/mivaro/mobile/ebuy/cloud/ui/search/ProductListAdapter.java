/*
 * Pages product search results into a list view and keeps a parallel list of ProductBean entries
 * that carries each row's checked state. createRequest builds a SearchRequest for page pageInfo[0]
 * with the stored sort, category, filters and keyword, then advances the page. onSuccess turns the
 * returned goods into ProductBean entries and posts 4620 to resultHandler, while an empty result
 * or an error posts 4628. Row views are built from the response data through the base class's item
 * accessors, while checkbox state comes from products at the same position.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.search.SearchRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductListAdapter extends RequestListAdapter {
    /**
     * pageInfo[0] is the page number for the next request, starting at 0; pageInfo[1] is the page
     * count, held at MAX_VALUE until getPageInfo reads goodsCount.
     */
    private final int[] pageInfo = new int[] { 0, Integer.MAX_VALUE };
    private CachedImageLoader imageLoader;
    private String sortKey;
    private String categoryId;
    private String brandFilter;
    private String priceFilter;
    private String shopFilter;
    private String categoryFilter;
    private String searchKeyword;
    private ListView listView;
    /**
     * Used only to derive the page count from goodsCount.
     */
    private int pageSize = 20;
    ProductSearchListActivity activity;
    /**
     * Grows page by page in the order results arrive and is never cleared here.
     */
    public List<ProductBean> products = new ArrayList<ProductBean>();
    /**
     * multiSelect and selectedCount are read and changed by ProductCheckListener; selectedCount
     * starts from the constructor value, so a count passed in by the caller is kept.
     */
    boolean multiSelect = false;
    int selectedCount = 0;

    /**
     * Receives 4620 and 4628 from this adapter and 8462 from ProductCheckListener.
     */
    Handler resultHandler;

    public ProductListAdapter(ListView listView, String sortKey, ProductSearchListActivity activity, String categoryId,
            String brandFilter, String priceFilter, String shopFilter,
            String categoryFilter, String searchKeyword, Handler handler, boolean multiSelect, int selectedCount) {
        super(listView);
        this.categoryId = categoryId;
        this.sortKey = sortKey;
        this.brandFilter = brandFilter;
        this.priceFilter = priceFilter;
        this.shopFilter = shopFilter;
        this.categoryFilter = categoryFilter;
        this.imageLoader = new CachedImageLoader(activity);
        this.imageLoader.setDefaultImage(R.drawable.cargo_no_img_style);
        this.imageLoader.setCacheEnabled(true);
        this.activity = activity;
        this.listView = listView;
        this.searchKeyword = searchKeyword;
        this.resultHandler = handler;
        this.multiSelect = multiSelect;
        this.selectedCount = selectedCount;
    }

    /**
     * The product code's image is requested at size "160" when CommonUtils.shouldLoadImages() is
     * true, else at "100", the same sizes buildItemView uses.
     */
    private String buildImageUrl(String productCode) {
        StringBuffer b = new StringBuffer();
        if (CommonUtils.shouldLoadImages()) {
            b.append(ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "160"));
        } else {
            b.append(ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "100"));
        }
        return b.toString();
    }

    /**
     * Converts one page of goods maps to ProductBean entries, appends them to products and returns
     * that same list. Each entry starts unchecked, with its price image URL built from catentryId,
     * its picture URL from partnumber and the city code read from preferences.
     */
    private List<ProductBean> bufferItems(List<Map<String, DefaultJSONParser.JSONDataHolder>> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Map<String, DefaultJSONParser.JSONDataHolder> item = list.get(i);
            ProductBean p = new ProductBean();

            String code = item.get("partnumber").getString();
            String id = item.get("catentryId").getString();
            p.setProductCode(code);
            p.setProductId(id);
            p.setProductName(item.get("catentdesc").getString());
            p.setProductHot(item.get("auxdescription").getString());
            p.setProductPriceUrl(ImageUrlBuilder.buildPriceUrl(id, ""));
            p.setProductImgUrl(buildImageUrl(code));
            p.setCityId(EnvConfig.getInstance().getStringPreference("cityCode", "9173"));
            p.setProductChecked("false");
            products.add(p);
        }
        return products;
    }

    /**
     * showFooter returns products, so position must be an index already buffered by bufferItems.
     * The detail screen gets the product id when present, the isShare flag forwarded from this
     * activity's intent (default true) and request code 4621 for its result.
     */
    final void openProductDetail(int position) {
        List<ProductBean> items = showFooter();
        ProductBean item = items.get(position);

        Intent intent = new Intent();
        intent.setClass(activity, CargoDetailActivity.class);
        String productId = item.getProductId();
        if (productId != null) {
            intent.putExtra("productId", productId);
        }
        intent.putExtra("isShare", activity.getIntent().getBooleanExtra("isShare", true));
        intent.putExtra("pagetype", "mixsearch");
        activity.startActivityForResult(intent, 4621);
    }

    @Override
    public View buildItemView(final int position, View convertView, ViewGroup parent,
            StringBuffer imageUrl) {
        ProductListViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.cargo_list_item, null);
            viewHolder = new ProductListViewHolder();
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.cargo_name);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.cargo_img);
            viewHolder.thumbView = (ImageView) convertView.findViewById(R.id.production_pricelogo);
            viewHolder.priceView = (TextView) convertView
                    .findViewById(R.id.cargo_price);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.multi_select);
            viewHolder.layoutView = (LinearLayout) convertView.findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductListViewHolder) convertView.getTag();
        }

        // Row text comes from the base class's response data by position, not from products.
        String productName = getItemString(position, "catentdesc");
        String phoneOnly = getItemString(position, "auxdescription");
        // A missing or blank articlePoint is skipped; the rating is read as a float, as the mixed
        // search's rows read it, so a rating such as "4.5" is taken too.
        String articlePoint = getItemString(position, "articlePoint");
        if (articlePoint != null) {
            if (!articlePoint.trim().equals("")) {
                Float.valueOf(articlePoint).intValue();
            }
        }

        // The price is shown as an image: catentryId with an empty promotion gives the price URL,
        // which is loaded into thumbView.
        String productPrice = getItemString(position, "catentryId");
        String promotion = "";
        productPrice = ImageUrlBuilder.buildPriceUrl(productPrice, promotion);
        imageLoader.loadImage(viewHolder.thumbView, productPrice, false);

        if (productName != null) {
            viewHolder.nameView.setText(Html.fromHtml(productName).toString());
        }

        // The auxdescription text is shown with markup stripped; a null or empty value falls back
        // to the default price string.
        if (!TextUtils.isEmpty(phoneOnly)) {
            viewHolder.priceView.setText(Html.fromHtml(phoneOnly).toString());
        } else {
            viewHolder.priceView.setText(R.string.cargo_normal_price);
        }

        // When getBitmap has no image yet for this position, the image URL is appended to imageUrl
        // and a placeholder is shown; otherwise the cached bitmap is used.
        Bitmap image = getBitmap(position);
        if (image == null) {
            String partNumber = getItemString(position, "partnumber");
            if (CommonUtils.shouldLoadImages()) {
                imageUrl.append(ImageUrlBuilder.buildSizedImageUrl(partNumber, 1, "160"));
            } else {
                imageUrl.append(ImageUrlBuilder.buildSizedImageUrl(partNumber, 1, "100"));
            }
            viewHolder.imageView.setImageResource(R.drawable.productimg);
        } else {
            viewHolder.imageView.setImageBitmap(image);
        }

        boolean checked = false;

        // With no buffered products the box shows unchecked; otherwise products must hold an entry
        // at this position.
        if (!products.isEmpty()) {
            checked = Boolean.parseBoolean(products.get(position).getProductChecked());
            viewHolder.checkBox.setChecked(checked);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        // Listeners are recreated on every bind because a recycled view may now show a different
        // position.
        viewHolder.checkBox.setOnClickListener(new ProductCheckListener(this, position, viewHolder));

        viewHolder.layoutView.setOnClickListener(new ProductItemClickListener(this, position));

        return convertView;
    }

    @Override
    public void onError(int code, String message) {
        // Example: the request for page 2 advanced pageInfo[0] to 3, and this failure steps it
        // back to 2, so the next request asks for page 2 again; at 0 it stays 0.
        if (pageInfo[0] != 0) {
            pageInfo[0] -= 1;// 请求失败，页码回退
        }
        hideFooter();
        // Failed requests and empty results both post 4628.
        resultHandler.sendEmptyMessage(4628);
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonData) {
        super.onSuccess(jsonData);
        // Only an empty errorCode counts as success. A null or non-empty code is handled as a
        // failed request.
        String errorCode = jsonData.get("errorCode").getString();
        if (errorCode != null) {
            if (errorCode.equals("")) {
                List<Map<String, DefaultJSONParser.JSONDataHolder>> goodsList = jsonData.get("goods")
                        .getList();
                // 无商品时取第一个子搜索结果中的商品
                if (goodsList != null && goodsList.isEmpty() && jsonData.get("subSearchResults") != null
                        && jsonData.get("subSearchResults").getList().size() > 0) {
                    // The fallback goods are appended into the parsed goods list itself, so
                    // bufferItems reads them as this page's goods.
                    goodsList.addAll(jsonData.get("subSearchResults").getList().get(0)
                            .get("goods").getList());
                }

                Message msg = new Message();
                if (goodsList != null && !goodsList.isEmpty()) {
                    // Products are appended before 4620 is posted, so the handler already sees the
                    // new entries.
                    bufferItems(goodsList);
                    msg.what = 4620;
                    resultHandler.sendMessage(msg);
                } else {
                    hideFooter();
                    msg.what = 4628;
                    resultHandler.sendMessage(msg);
                }
            } else {
                // A non-empty code and a null code both end in onError with code 0 and the
                // errorCode as message.
                onError(0, errorCode);
            }
        } else {
            onError(0, errorCode);
        }
    }

    @Override
    public boolean notifyImageListener(int position, Bitmap image) {
        return super.notifyImageListener(position, image);
    }

    @Override
    public int[] getPageInfo() {
        if (getResponseString("goodsCount") != null) {
            // Float division keeps the remainder: goodsCount "45" with pageSize 20 gives
            // ceil(2.25) = 3 pages, and "40" gives 2; without goodsCount one page is assumed.
            pageInfo[1] = (int) Math.ceil(Float.parseFloat(getResponseString("goodsCount")) / pageSize);
        } else {
            pageInfo[1] = 1;
        }

        return pageInfo;
    }

    @Override
    public String getDataKey() {
        return "goods";
    }

    @Override
    public AsyncRequest createRequest() {
        JsonResponseHandler handler = new JsonResponseHandler(this);
        SearchRequest request = new SearchRequest(handler);
        // A null category or price becomes an empty string; the other filters are passed as they
        // are.
        String ncat = (categoryId == null ? "" : categoryId);
        String price = (priceFilter == null ? "" : priceFilter);
        // The page sent is the value before the increment, so the first request asks for page "0".
        request.setSearchParams(pageInfo[0] + "", sortKey, ncat,
                brandFilter, price, shopFilter, categoryFilter, searchKeyword);
        pageInfo[0]++;

        return request;
    }

    /**
     * Returns the live products list, so callers that change it change the adapter's checked
     * state.
     */
    public List<ProductBean> showFooter() {
        return products;
    }
}
