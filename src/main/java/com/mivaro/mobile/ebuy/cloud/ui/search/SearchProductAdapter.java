/*
 * Renders product search results with name, price, shop and a blurred product image. Images come
 * from BitmapLoader through a soft-reference cache keyed by URL. When loadBitmap returns a bitmap
 * it is shown at once; otherwise a blurred default background is shown until ProductImageCallback
 * swaps in the loaded image. The URL stored as the ImageView's tag is how the callback finds the
 * right row. Callers fill the data through setProducts or getProducts and empty it with
 * clearProducts and clearBitmapCache.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapUtils;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品搜索结果适配器
 */
public class SearchProductAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Product> products;
    private BitmapLoader imageLoader;
    /**
     * Package-visible so ProductImageCallback can look up image views by their URL tag.
     */
    ListView listView;

    /**
     * 图片缓存
     */
    private final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * 构造函数
     *
     * @param context
     *            上下文
     */
    public SearchProductAdapter(Context context, ListView listView) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageLoader = new BitmapLoader(this.context);
        products = new ArrayList<Product>();
        this.listView = listView;
    }

    /**
     * 模糊化Bitmap
     * 
     * @param bitmap
     * @return
     */
    synchronized Bitmap blurBitmap(Bitmap bitmap) {
        Bitmap resizedBitmap = BitmapUtils.resize(bitmap, 160, 160);
        Bitmap blurResult = null;
        // 图片模糊化
        blurResult = BitmapUtils.blur(resizedBitmap, 10f);
        return blurResult;
    }

    /**
     * 返回当前产品
     *
     * @return
     */
    public List<Product> getProducts() {
        return this.products;
    }

    /**
     * 设置产品集合
     *
     * @param products
     */
    public void setProducts(List<Product> products) {
        // Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
        this.products = products;
    }

    public void clearProducts() {
        // Empties the current list in place, which also empties any list earlier returned by
        // getProducts.
        if (this.products != null) {
            this.products.clear();
        }
    }

    public void clearBitmapCache() {
        if (imageLoader != null) {
            // Hands this adapter's cache to the loader.
            imageLoader.release(bitmapCache);
        }
    }

    public int getCount() {
        return products.size();
    }

    public Object getItem(int index) {
        return products.get(index);
    }

    public long getItemId(int id) {
        return id;
    }

    /**
     * 重载获得视图方法。
     *
     * @param index
     * @param convertView
     * @param parent
     * @return 产品条目视图
     */
    public View getView(int index, View convertView, ViewGroup parent) {
        SearchProductViewHolder holder = null;

        // A recycled row already carries its holder as a tag, so the views are only looked up when
        // a row is first inflated.
        if (convertView == null) {
            holder = new SearchProductViewHolder();
            convertView = inflater.inflate(R.layout.search_product_item_1, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.product_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.product_price);
            holder.imageView = (ImageView) convertView.findViewById(R.id.search_product_picture);
            holder.shopView = (TextView) convertView.findViewById(R.id.product_shop);
            convertView.setTag(holder);
        } else {
            holder = (SearchProductViewHolder) convertView.getTag();
        }

        Object tmpObj = this.getItem(index);

        if (tmpObj != null) {
            Product product = (Product) tmpObj;
            holder.titleView.setText(product.getProductName());
            StringBuffer priceText = new StringBuffer();
            priceText.append(this.context.getResources().getString(R.string.product_price));
            priceText.append(product.getSuningPrice());
            holder.priceView.setText(priceText.toString());
            holder.priceView.setTextColor(Color.RED);
            String shopName = product.getShopName();
            holder.shopView.setText(shopName);
            String url = null;
            String productCode = product.getProductCode();
            // High-density screens request the "160" image and others the "100" one. Both end up
            // scaled to 160x160 by blurBitmap.
            if (CommonUtils.isHighDensityScreen()) {
                url = ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "160");
            } else {
                url = ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "100");
            }
            LogUtil.debug("devuserBrowserHistoryAdaptersurl", url);
            // Setting the tag on every bind replaces the previous product's URL on a recycled row.
            // This tag is the key ProductImageCallback matches against.
            holder.imageView.setTag(url);
            Bitmap bitmap = imageLoader.loadBitmap(true, bitmapCache, url, new ProductImageCallback(this));
            if (bitmap != null) {
                // The foreground image is cleared so only the blurred background shows.
                holder.imageView.setImageBitmap(null);
                holder.imageView.setBackgroundDrawable(new BitmapDrawable(blurBitmap(bitmap)));
            } else {
                holder.imageView.setImageBitmap(null);
                Bitmap resultbitmap = CommonUtils.loadRawBitmap(R.drawable.default_background, this.context);
                holder.imageView.setBackgroundDrawable(new BitmapDrawable(blurBitmap(resultbitmap)));
            }
        }

        return convertView;
    }

}
