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

/**
 * List adapter for seller rows. Each row is a map of field names to JSON holders.
 */
public class ShopListAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, DefaultJSONParser.JSONDataHolder>> items;
    private LayoutInflater inflater;

    public ShopListAdapter(Context paramContext) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Returns an empty string when the position is out of range, but throws if the key is missing
     * from the row.
     */
    public String getItemString(int paramInt, String paramString) {

        String str = "";

        if ((this.items != null) && (this.items.size() > paramInt)) {

            str = this.items.get(paramInt).get(paramString).getString();
        }
        return str;
    }

    public void setItems(List<Map<String, DefaultJSONParser.JSONDataHolder>> paramList) {
        this.items = paramList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int i;
        if (this.items != null)
            i = this.items.size();
        else
            i = 0;
        return i;
    }

    @Override
    public Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        String str1 = getItemString(paramInt, "shopName");
        String str2 = getItemString(paramInt, "productPrice");
        String str3 = getItemString(paramInt, "fare");
        String str4 = getItemString(paramInt, "inventoryInfo");
        String str5 = getItemString(paramInt, "shopGrade");
        Spanned localSpanned = Html.fromHtml(str4);
        ShopListViewHolder localShopListViewHolder;

        String str6 = this.context.getResources().getString(2131362304);


        // Full-width Chinese brackets, commas and full stops become ASCII after the HTML tags are
        // stripped.
        str4 = localSpanned.toString().replace("（", "(").replace("）", ")").replace("，", ",").replace("。", ".");

        // A missing, empty or "0" fare is treated as "0.00", which displays the free-shipping
        // text.
        if ((str3 == null) || ("".equals(str3)) || ("0".equals(str3)))
            str3 = "0.00";
        if (paramView == null) {

            paramView = this.inflater.inflate(2130903533, null);

            localShopListViewHolder = new ShopListViewHolder(this);

            localShopListViewHolder.setNameView((TextView) paramView.findViewById(2131495353));

            localShopListViewHolder.setRatingBar((RatingBar) paramView.findViewById(2131495354));

            localShopListViewHolder.setPriceView((TextView) paramView.findViewById(2131495355));

            localShopListViewHolder.setSubtitleView((TextView) paramView.findViewById(2131495356));

            localShopListViewHolder.setFareView((TextView) paramView.findViewById(2131495357));

            localShopListViewHolder.setInventoryView((TextView) paramView.findViewById(2131495358));

            paramView.setTag(localShopListViewHolder);
        }
        else {

            localShopListViewHolder = (ShopListViewHolder) paramView.getTag();
        }

        localShopListViewHolder.getNameView().setText(str1);

        // A missing, empty or zero price shows "not for sale" in a smaller font instead of a
        // price.
        if ((str2 == null) || ("".equals(str2)) || ("0".equals(str2))) {

            localShopListViewHolder.getPriceView().setText("暂不销售");
            localShopListViewHolder.getPriceView().setTextSize(15.0F);
        }
        else {

            localShopListViewHolder.getPriceView().setText("￥" + str2);
            localShopListViewHolder.getPriceView().setTextSize(20.0F);
        }


        float f;
        // A non-numeric grade throws a NumberFormatException; an empty grade gives a rating of 0.
        if ((str5 == null) || (str5.equals("")))
            f = 0.0F;
        else
            f = Float.valueOf(str5).floatValue();

        localShopListViewHolder.getRatingBar().setRating(f);

        localShopListViewHolder.getInventoryView().setText(str4);

        // A fare equal to the resource text or "0.00" shows that text; any other value shows it as
        // an added shipping cost.
        if ((str6.equals(str3)) || ("0.00".equals(str3)))
            localShopListViewHolder.getFareView().setText(str6);
        else {

            localShopListViewHolder.getFareView().setText("+运费:￥" + str3);
        }
        return paramView;
    }
}
