/*
 * Adapts a list of seller records, each a map of JSON values by key, to rows showing shop name,
 * star grade, price, shipping fee and stock text. setItems swaps the list and refreshes the view.
 * getView reads each field through getItemString, normalizes it and binds it through a recycled
 * ShopListViewHolder. A null list yields zero rows.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class ShopListAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, DefaultJSONParser.JSONDataHolder>> items;
    private LayoutInflater inflater;

    public ShopListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Returns "" when there is no list or the position is past its end, so such rows read as empty
     * fields. Otherwise the value comes from the holder's getString.
     */
    public String getItemString(int position, String key) {

        String value = "";

        if ((this.items != null) && (this.items.size() > position)) {

            value = this.items.get(position).get(key).getString();
        }
        return value;
    }

    /**
     * notifyDataSetChanged makes the attached list view redraw against the new items.
     */
    public void setItems(List<Map<String, DefaultJSONParser.JSONDataHolder>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count;
        if (this.items != null)
            count = this.items.size();
        else
            count = 0;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so the same seller can get a different id after
        // setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String shopName = getItemString(position, "shopName");
        String price = getItemString(position, "productPrice");
        String fare = getItemString(position, "fare");
        String inventoryInfo = getItemString(position, "inventoryInfo");
        String shopGrade = getItemString(position, "shopGrade");
        // The inventory text may hold HTML markup. It is parsed to plain text before its
        // punctuation is rewritten.
        Spanned inventoryHtml = Html.fromHtml(inventoryInfo);
        ShopListViewHolder holder;

        String freeShippingText = this.context.getResources().getString(2131362304);


        // Full-width brackets, comma and full stop become their ASCII forms, so "库存（10）" becomes
        // "库存(10)".
        inventoryInfo = inventoryHtml.toString().replace("（", "(").replace("）", ")").replace("，", ",").replace("。", ".");

        // A missing, empty or "0" fare becomes "0.00", which the fare branch below shows as the
        // free-shipping text.
        if ((fare == null) || ("".equals(fare)) || ("0".equals(fare)))
            fare = "0.00";
        // Views are inflated and looked up only for a new row. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {

            convertView = this.inflater.inflate(2130903533, null);

            holder = new ShopListViewHolder(this);

            holder.setNameView((TextView) convertView.findViewById(2131495353));

            holder.setRatingBar((RatingBar) convertView.findViewById(2131495354));

            holder.setPriceView((TextView) convertView.findViewById(2131495355));

            holder.setSubtitleView((TextView) convertView.findViewById(2131495356));

            holder.setFareView((TextView) convertView.findViewById(2131495357));

            holder.setInventoryView((TextView) convertView.findViewById(2131495358));

            convertView.setTag(holder);
        }
        else {

            holder = (ShopListViewHolder) convertView.getTag();
        }

        holder.getNameView().setText(shopName);

        // A missing, empty or "0" price shows "暂不销售" (not on sale) at 15sp. Any other price is
        // prefixed with ￥ and shown at 20sp.
        if ((price == null) || ("".equals(price)) || ("0".equals(price))) {

            holder.getPriceView().setText("暂不销售");
            holder.getPriceView().setTextSize(15.0F);
        }
        else {

            holder.getPriceView().setText("￥" + price);
            holder.getPriceView().setTextSize(20.0F);
        }


        float rating;
        // An empty grade gives zero stars. Any other grade is parsed as a float, so "4.5" gives
        // four and a half stars.
        if ((shopGrade == null) || (shopGrade.equals("")))
            rating = 0.0F;
        else
            rating = Float.valueOf(shopGrade).floatValue();

        holder.getRatingBar().setRating(rating);

        holder.getInventoryView().setText(inventoryInfo);

        // The free-shipping text appears when the fare already equals that text or is "0.00". A
        // fare of "8" instead shows "+运费:￥8".
        if ((freeShippingText.equals(fare)) || ("0.00".equals(fare)))
            holder.getFareView().setText(freeShippingText);
        else {

            holder.getFareView().setText("+运费:￥" + fare);
        }
        return convertView;
    }
}
